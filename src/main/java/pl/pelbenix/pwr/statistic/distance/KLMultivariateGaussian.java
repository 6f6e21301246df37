/*
 * Computes, in closed form, the Kullback-Leibler divergence of the first Gaussian from the second.
 * It sums a log-determinant ratio, the trace of the second inverse covariance times the first
 * covariance, and the squared Mahalanobis length of the mean difference under the second inverse.
 * It then subtracts the dimension and halves the total. GaussianPDF supplies the determinants and
 * the inverse directly, and only the first covariance is wrapped into a JSci matrix.
 */
package pl.pelbenix.pwr.statistic.distance;

import JSci.maths.matrices.AbstractDoubleSquareMatrix;
import JSci.maths.matrices.DoubleSquareMatrix;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.statistic.model.GaussianPDF;
import pl.pelbenix.pwr.vector.DoubleVectorSubtract;

public class KLMultivariateGaussian implements IDoubleOperator2P<GaussianPDF,GaussianPDF> {

	private DoubleVectorSubtract subtractor=new DoubleVectorSubtract();
	

	private double getLog(GaussianPDF pdf1, GaussianPDF pdf2) {
		double det1 = pdf1.getCovarianceDeterminant();
		double det2 = pdf2.getCovarianceDeterminant();

		return Math.log(det2/det1);
	}
	
	
	private double getTrace(GaussianPDF pdf1, GaussianPDF pdf2) {
		AbstractDoubleSquareMatrix iCov2 = pdf2.getInvertedCovariance();
		AbstractDoubleSquareMatrix cov1 = new DoubleSquareMatrix(pdf1.getCovariance());
		AbstractDoubleSquareMatrix mul = iCov2.multiply(cov1);
		return mul.trace();
	}
	
	private double getMul(GaussianPDF pdf1, GaussianPDF pdf2) {
		// The order of subtraction does not matter, because the difference enters the quadratic
		// form on both sides.
		double[] difference = subtractor.apply(pdf2.getMean(),pdf1.getMean());
		
		double[] vector = new double[difference.length];
        for(int i=0; i < difference.length; i++) {
            for(int j=0; j < difference.length; j++) {
                double matrixElem = pdf2.getInvertedCovariance().getElement(i,j);
                vector[i] += matrixElem * difference[j];
            }
        }
        
        double value = 0.0;
        for(int i=0; i < difference.length; i++) {
        	value += vector[i]*difference[i];
        }
        
        return value;
	}
	
	@Override
	public double applyDouble(GaussianPDF pdf1, GaussianPDF pdf2) {
		
		double tr = getTrace(pdf1, pdf2);
		double log = getLog(pdf1, pdf2);
		double mul = getMul(pdf1, pdf2);
		double N = pdf1.getMean().length;
		
		// In one dimension, variances 1 and 1 with means 0 and 1 give log 0, trace 1, quadratic 1
		// and N 1, so the result is 0.5*(0+1+1-1) = 0.5.
		return 0.5*(log + tr + mul - N);
	}

	@Override
	public Double apply(GaussianPDF pdf1, GaussianPDF pdf2) {
		return applyDouble(pdf1,pdf2);
	}
	
	@Override
	public String toString() {
		return "KLMultivariateGaussianDistance";
	}
}
