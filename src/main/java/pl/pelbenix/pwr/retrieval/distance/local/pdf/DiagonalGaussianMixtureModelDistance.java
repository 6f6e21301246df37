/*
 * Compares two sets of feature vectors by estimating, with EM, a mixture of diagonal Gaussians for
 * each set and scoring the pair with a Bhattacharyya mixture distance. A set is fitted only the
 * first time it is seen; later calls take its mixture from the map.
 */
package pl.pelbenix.pwr.retrieval.distance.local.pdf;

import java.util.HashMap;
import java.util.Map;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.statistic.distance.BhattacharyyaGaussianMixtureModelDistance;
import pl.pelbenix.pwr.statistic.model.DiagonalGaussianPDF;
import pl.pelbenix.pwr.statistic.model.MixtureModel;
import pl.pelbenix.pwr.statistic.model.estimation.DiagonalGaussianMixtureModelEM;

public class DiagonalGaussianMixtureModelDistance implements IDoubleOperator2P<IFeatureVectorSet, IFeatureVectorSet>
{
	private IDoubleOperator2P<MixtureModel<DiagonalGaussianPDF>, MixtureModel<DiagonalGaussianPDF>> distanceMeasure = new BhattacharyyaGaussianMixtureModelDistance();
	
	/**
	 * Keyed by the vector set itself, so hits depend on the set's equals and hashCode, and every
	 * estimate stays here until this object is discarded.
	 */
	private Map<IFeatureVectorSet, MixtureModel<DiagonalGaussianPDF>> estimates = new HashMap<IFeatureVectorSet, MixtureModel<DiagonalGaussianPDF>>();

	private MixtureModel<DiagonalGaussianPDF> getPDF(IFeatureVectorSet vectors)
	{
		if(!estimates.containsKey(vectors))
		{
			System.out.println("Estimating GaussianMM...");
			// The EM arguments 3 and 50 are fixed here, so every set is fitted with the same
			// configuration.
			MixtureModel<DiagonalGaussianPDF> pdf = new DiagonalGaussianMixtureModelEM(3, 50).apply(vectors.getAll());
			estimates.put(vectors, pdf);
		}
				
		return estimates.get(vectors);
	}
	
	@Override
	public double applyDouble(IFeatureVectorSet vectors1, IFeatureVectorSet vectors2) 
	{
		MixtureModel<DiagonalGaussianPDF> pdf1 = this.getPDF(vectors1);
		MixtureModel<DiagonalGaussianPDF> pdf2 = this.getPDF(vectors2);
		
		double dist = this.distanceMeasure.applyDouble(pdf1, pdf2);
		
		// NaN is only logged; the value is still returned, so callers must check for it.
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
