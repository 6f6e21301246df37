/*
 * Compares two mixtures of diagonal Gaussians. Over every pair of components, it sums the product
 * of the two weights and their Bhattacharyya distance, as computed by the diagonal Gaussian
 * operator held in bDist.
 */
package pl.pelbenix.pwr.statistic.distance;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.statistic.model.DiagonalGaussianPDF;
import pl.pelbenix.pwr.statistic.model.MixtureModel;

public class BhattacharyyaGaussianMixtureModelDistance implements
		IDoubleOperator2P<MixtureModel<DiagonalGaussianPDF>,MixtureModel<DiagonalGaussianPDF>> {
		
	private BhattacharyyaDiagonalGaussianDistance bDist =  new BhattacharyyaDiagonalGaussianDistance();
	
	@Override
	public double applyDouble(MixtureModel<DiagonalGaussianPDF> pdf1, MixtureModel<DiagonalGaussianPDF> pdf2) {
		DiagonalGaussianPDF[] gauss1 = pdf1.getMixtureModelComponents();
		DiagonalGaussianPDF[] gauss2 = pdf2.getMixtureModelComponents();
		
		double[] weight1 = pdf1.getMixtureModelWeights();
		double[] weight2 = pdf2.getMixtureModelWeights();
		
		double dist = 0.0;
		// Weights are read at the same index as components, so each weight array must be at least
		// as long as its component array. An empty mixture gives 0.0, and one component of weight
		// 1 on each side gives that pair's distance.
		for (int i=0; i<gauss1.length; ++i){
			for(int j=0; j<gauss2.length; ++j){
				dist += weight1[i]*weight2[j]*bDist.applyDouble(gauss1[i], gauss2[j]);
			}
		}
		return dist;
	}

	@Override
	public Double apply(MixtureModel<DiagonalGaussianPDF> pdf1, MixtureModel<DiagonalGaussianPDF> pdf2) {
		return applyDouble(pdf1,pdf2);
	}
	
	@Override
	public String toString() {
		return "BhattacharyyadGMM";
	}

}
