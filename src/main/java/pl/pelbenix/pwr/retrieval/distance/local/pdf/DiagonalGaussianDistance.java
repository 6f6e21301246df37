/*
 * Measures how far apart two sets of feature vectors are by fitting one diagonal Gaussian to each
 * set and passing both fits to a Bhattacharyya distance. Each set is fitted only on first use and
 * kept in a map, so repeated comparisons reuse its estimate.
 */
package pl.pelbenix.pwr.retrieval.distance.local.pdf;

import java.util.HashMap;
import java.util.Map;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.statistic.distance.BhattacharyyaDiagonalGaussianDistance;
import pl.pelbenix.pwr.statistic.model.DiagonalGaussianPDF;
import pl.pelbenix.pwr.statistic.model.estimation.DiagonalGaussianEM;

public class DiagonalGaussianDistance implements IDoubleOperator2P<IFeatureVectorSet, IFeatureVectorSet>
{
	private BhattacharyyaDiagonalGaussianDistance distanceMeasure = new BhattacharyyaDiagonalGaussianDistance();
	
	/**
	 * Grows with each new set compared and is never cleared; lookups depend on the sets' equals
	 * and hashCode.
	 */
	private Map<IFeatureVectorSet, DiagonalGaussianPDF> gaussians = new HashMap<IFeatureVectorSet, DiagonalGaussianPDF>();

	private DiagonalGaussianPDF getPDF(IFeatureVectorSet vectors)
	{
		if(!gaussians.containsKey(vectors))
		{
			DiagonalGaussianPDF pdf = new DiagonalGaussianEM().apply(vectors.getAll());
			gaussians.put(vectors, pdf);
		}
				
		return gaussians.get(vectors);
	}
	
	@Override
	public double applyDouble(IFeatureVectorSet vectors1, IFeatureVectorSet vectors2) 
	{
		DiagonalGaussianPDF pdf1 = this.getPDF(vectors1);
		DiagonalGaussianPDF pdf2 = this.getPDF(vectors2);
		
		double dist = this.distanceMeasure.applyDouble(pdf1, pdf2);
		
		// A NaN result is reported on standard error but still returned to the caller.
		if(Double.isNaN(dist)) System.err.println("General PDF distance failure. Distance is NaN.");
		
		return dist;
	}

	@Override
	public Double apply(IFeatureVectorSet vectors1, IFeatureVectorSet vectors2) 
	{
		return applyDouble(vectors1, vectors2);
	}

	@Override
	public String toString()
	{
		return distanceMeasure.toString();
	}
}
