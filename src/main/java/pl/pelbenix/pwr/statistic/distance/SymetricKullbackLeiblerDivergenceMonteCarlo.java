/*
 * Holds a sample count set at construction and implements the operator over two diagonal Gaussian
 * mixtures. applyDouble returns 0.0 for any pair of mixtures, and apply boxes that result.
 */
package pl.pelbenix.pwr.statistic.distance;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.statistic.model.DiagonalGaussianPDF;
import pl.pelbenix.pwr.statistic.model.MixtureModel;

public class SymetricKullbackLeiblerDivergenceMonteCarlo implements
		IDoubleOperator2P<MixtureModel<DiagonalGaussianPDF>,MixtureModel<DiagonalGaussianPDF>> {
	
	private int numberOfSamples;
	
	public SymetricKullbackLeiblerDivergenceMonteCarlo(int numberOfSamples) {
		this.numberOfSamples = numberOfSamples;
	}
	
	@Override
	public double applyDouble(MixtureModel<DiagonalGaussianPDF> gmm1, MixtureModel<DiagonalGaussianPDF> gmm2) {
		return 0.0;
	}
	
	@Override
	public Double apply(MixtureModel<DiagonalGaussianPDF> gmm1, MixtureModel<DiagonalGaussianPDF> gmm2) {
		return applyDouble(gmm1,gmm2);
	}

}
