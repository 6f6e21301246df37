/*
 * Fits one full multivariate Gaussian to each set of feature vectors and returns the Wasserstein
 * distance between the two fits. Fitted Gaussians are cached per set, so only the first comparison
 * involving a set pays for estimation.
 */
package pl.pelbenix.pwr.retrieval.distance.local.pdf;

import java.util.HashMap;
import java.util.Map;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.statistic.distance.WassersteinGaussianDistance;
import pl.pelbenix.pwr.statistic.model.GaussianPDF;
import pl.pelbenix.pwr.statistic.model.estimation.MultivariateGaussianEM;

public class MultivariateGaussianKLDistance implements IDoubleOperator2P<IFeatureVectorSet, IFeatureVectorSet>
{
	private WassersteinGaussianDistance distanceMeasure = new WassersteinGaussianDistance();
	
	private Map<IFeatureVectorSet, GaussianPDF> gaussians = new HashMap<IFeatureVectorSet, GaussianPDF>();

	private GaussianPDF getPDF(IFeatureVectorSet vectors)
	{
		if(!gaussians.containsKey(vectors))
		{
			GaussianPDF pdf = new MultivariateGaussianEM().apply(vectors.getAll());
			gaussians.put(vectors, pdf);
		}
				
		// For a new set this runs after the put above, so it returns the estimate just made.
		return gaussians.get(vectors);
	}
	
	@Override
	public double applyDouble(IFeatureVectorSet vectors1, IFeatureVectorSet vectors2) 
	{
		GaussianPDF pdf1 = this.getPDF(vectors1);
		GaussianPDF pdf2 = this.getPDF(vectors2);
		
		double dist = this.distanceMeasure.applyDouble(pdf1, pdf2);
		
		// A NaN distance is logged to standard error and returned unchanged.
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
