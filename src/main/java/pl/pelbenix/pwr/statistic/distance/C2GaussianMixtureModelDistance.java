/*
 * Scores two diagonal Gaussian mixtures as minus the log of a normalised cross term. That term is
 * twice the pairwise sum between the mixtures, divided by the total of each mixture's pairwise sum
 * with itself. The private sum visits every component pair and combines the weights with a factor
 * built from the diagonal inverse-sum matrix, the determinants and an exponentiated mean term from
 * kFactor. A NaN along the way becomes the value 1000000000.0.
 */
package pl.pelbenix.pwr.statistic.distance;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.statistic.model.DiagonalGaussianPDF;
import pl.pelbenix.pwr.statistic.model.MixtureModel;

public class C2GaussianMixtureModelDistance implements
		IDoubleOperator2P<MixtureModel<DiagonalGaussianPDF>,MixtureModel<DiagonalGaussianPDF>> {
	
	/**
	 * Returns the diagonal of (C1^-1 + C2^-1)^-1 by inverting element by element. Variances 2 and
	 * 2 give 0.5+0.5=1, so V is 1.
	 */
	private double[] vMatrix(double[] dCov1, double [] dCov2){
		double[] inv1 = dCovInv(dCov1);
		double[] inv2 = dCovInv(dCov2);
		double[] sum = new double[inv1.length];
		for (int i=0; i<inv1.length; ++i){
			sum[i] = inv1[i]+inv2[i];
		}
		return dCovInv(sum);
	}
	
	private double mult(double[] mean, double[] iCov, double[] dif){
		double value = 0.0;
		double[] interm = new double[dif.length];
		for(int i=0; i<dif.length;++i){
			interm[i] = mean[i]*iCov[i];
		}
		for(int i=0; i<dif.length;++i){
			value += interm[i]*dif[i];
		}
		return value;
	}
	
	private double kFactor(DiagonalGaussianPDF i, DiagonalGaussianPDF j){
		double[] mean1 = i.getMeans();
		double[] mean2 = j.getMeans();
		double[] iCov1 = dCovInv(i.getCovariances());
		double[] iCov2 = dCovInv(j.getCovariances());
		double[] d1 = new double[mean1.length];
		double[] d2 = new double[mean2.length];
		
		for(int k=0; k<d1.length;++k){
			d1[k] = mean1[k] - mean2[k]; 
			d2[k] = mean2[k] - mean1[k]; 
		}
		
		double s1 = mult(mean1,iCov1,d1);
		double s2 = mult(mean2,iCov2,d2);
		
		return s1+s2;
	}
	
	/**
	 * The determinant of a diagonal matrix is the product of its entries, and an empty vector
	 * gives 1.0.
	 */
	private double dCovDet( double[] dCov){
		double det= 1.0;
		for(int i=0; i<dCov.length; ++i){
			det *= dCov[i];
		}
		return det;
	}
	
	/**
	 * A zero variance yields an infinite entry rather than an exception.
	 */
	private double[] dCovInv( double[] dCov){
		double[] invCov = new double[dCov.length];
		for(int i=0; i<dCov.length; ++i){
			invCov[i]= 1.0/dCov[i];
		}
		return invCov;
	}
	
	/**
	 * The first pair of mixtures supplies the weights and the covariances whose determinants
	 * divide the factor. The second pair supplies the components used for V and kFactor. Each call
	 * from applyDouble passes matching pairs.
	 */
	private double sum(MixtureModel<DiagonalGaussianPDF> gmm1, MixtureModel<DiagonalGaussianPDF> gmm2, 
						MixtureModel<DiagonalGaussianPDF> p1,  MixtureModel<DiagonalGaussianPDF> p2){
		
		DiagonalGaussianPDF[] pdf1 = gmm1.getMixtureModelComponents();
		DiagonalGaussianPDF[] pdf2 = gmm2.getMixtureModelComponents();
		DiagonalGaussianPDF[] g1 = p1.getMixtureModelComponents();
		DiagonalGaussianPDF[] g2 = p2.getMixtureModelComponents();
		
		double[] w1 = gmm1.getMixtureModelWeights();
		double[] w2 = gmm2.getMixtureModelWeights();
		
		
		double sum = 0.0;
		for (int i=0;i<pdf1.length;++i){
			for(int j=0; j<pdf2.length;++j){
				double[] v = vMatrix(g1[i].getCovariances(),g2[j].getCovariances());
				double vDet= dCovDet(v); 
				// A NaN determinant of V ends the sum early with NaN, which applyDouble maps to
				// 1000000000.0.
				if(Double.isNaN(vDet)){
					return Double.NaN;
				}
				double c1Det = dCovDet(pdf1[i].getCovariances());
				double c2Det = dCovDet(pdf2[j].getCovariances());
				double e = Math.exp(kFactor(g1[i],g2[j]));
				double factor = vDet/(e*c1Det*c2Det);
				sum += w1[i]*w2[j]*Math.sqrt(factor);
			}
		}
		
		if(Double.isNaN(sum)){
			return 1000000000.0;
		}
		
		return sum;
	}
	
	@Override
	public double applyDouble(MixtureModel<DiagonalGaussianPDF> gmm1, MixtureModel<DiagonalGaussianPDF> gmm2) {
		
		// Identical mixtures give a = 2S and b = S + S, so a/b = 1 and the distance is -log 1 = 0.
		double a = 2.0 * sum(gmm1, gmm2, gmm1, gmm2);
		if(Double.isNaN(a)){
			return 1000000000.0;
		}
		double b = sum(gmm1, gmm1, gmm1, gmm1) + sum(gmm2, gmm2, gmm2, gmm2);
		if(Double.isNaN(b)){
			return 1000000000.0;
		}
		
		return -Math.log(a/b);
	}
	
	@Override
	public Double apply(MixtureModel<DiagonalGaussianPDF> gmm1, MixtureModel<DiagonalGaussianPDF> gmm2) {
		return applyDouble(gmm1,gmm2);
	}
	
	
	@Override
	public String toString() {
		return "C2dGMM";
	}

}
