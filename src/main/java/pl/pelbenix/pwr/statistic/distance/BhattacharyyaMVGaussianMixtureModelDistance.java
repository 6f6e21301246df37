/*
 * Computes the same weighted pairwise sum as the diagonal mixture distance, but over
 * full-covariance Gaussian components. Each pair is scored by the multivariate Bhattacharyya
 * operator.
 */
package pl.pelbenix.pwr.statistic.distance;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.statistic.model.GaussianPDF;
import pl.pelbenix.pwr.statistic.model.MixtureModel;

public class BhattacharyyaMVGaussianMixtureModelDistance implements
		IDoubleOperator2P<MixtureModel<GaussianPDF>,MixtureModel<GaussianPDF>> {
		
	private BhattacharyyaMultivariateGaussianDistance bDist =  new BhattacharyyaMultivariateGaussianDistance();
	
	@Override
	public double applyDouble(MixtureModel<GaussianPDF> pdf1, MixtureModel<GaussianPDF> pdf2) {
		GaussianPDF[] gauss1 = pdf1.getMixtureModelComponents();
		GaussianPDF[] gauss2 = pdf2.getMixtureModelComponents();
		
		double[] weight1 = pdf1.getMixtureModelWeights();
		double[] weight2 = pdf2.getMixtureModelWeights();
		
		double dist = 0.0;
		// Two components of weight 0.5 against one of weight 1 give 0.5*d(a,c) + 0.5*d(b,c). The
		// sum is not normalised by the weight totals.
		for (int i=0; i<gauss1.length; ++i){
			for(int j=0; j<gauss2.length; ++j){
				dist += weight1[i]*weight2[j]*bDist.applyDouble(gauss1[i], gauss2[j]);
			}
		}
		return dist;
	}

	@Override
	public Double apply(MixtureModel<GaussianPDF> pdf1, MixtureModel<GaussianPDF> pdf2) {
		return applyDouble(pdf1,pdf2);
	}
	
	@Override
	public String toString() {
		return "BhattacharyyadMultivariateGMM";
	}

}
