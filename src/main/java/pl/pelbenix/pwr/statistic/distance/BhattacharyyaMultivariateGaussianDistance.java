/*
 * Computes the Bhattacharyya distance between two full-covariance Gaussians with Jama matrices.
 * The result is one eighth of the squared Mahalanobis length of the mean difference under the
 * averaged covariance, plus half the log of that average's determinant over the geometric mean of
 * the two determinants.
 */
package pl.pelbenix.pwr.statistic.distance;

import Jama.Matrix;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.statistic.model.GaussianPDF;

public class  BhattacharyyaMultivariateGaussianDistance implements IDoubleOperator2P<GaussianPDF,GaussianPDF> {
	
	@Override
	public double applyDouble(GaussianPDF pdf1, GaussianPDF pdf2) {
		Matrix coVar1 = new Matrix(pdf1.getCovariance());
		Matrix coVar2 = new Matrix(pdf2.getCovariance());
		
		// Means become single-column matrices, so the quadratic form below is a 1x1 matrix.
		Matrix mMean1 = new Matrix(pdf1.getMean(), pdf1.getMean().length);
		Matrix mMean2 = new Matrix(pdf2.getMean(), pdf2.getMean().length);
		
		// A singular covariance in either input, or in their average, returns NaN before any
		// inverse or log of zero is attempted.
		double coVarDet1 = coVar1.det();
		if(coVarDet1 == 0.0){
			return Double.NaN;
		}
		double coVarDet2 = coVar2.det();
		if(coVarDet2 == 0.0){
			return Double.NaN;
		}
		
		Matrix coVar = coVar1.plus(coVar2).times(0.5);
		double coVarDet = coVar.det();
		if(coVarDet == 0.0){
			return Double.NaN;
		}
		
		Matrix iCoVar = coVar.inverse();
		Matrix meanDif = mMean1.minus(mMean2);
		
		Matrix meanDifT = meanDif.transpose();
				
		Matrix mult = meanDifT.times(iCoVar).times(meanDif);
		
		if(mult.getRowDimension() != 1) {
			System.err.println("Matrix row failure");
			System.exit(0);
		}
		if(mult.getColumnDimension() != 1) {
			System.err.println("Matrix col failure");
			System.exit(0);
		}
		
		// The trace of the 1x1 product is its single entry, the Mahalanobis term.
		double multValue = mult.trace();
		
		double detSqrt = Math.sqrt(coVarDet1*coVarDet2);
		double detLog = Math.log(coVarDet/detSqrt);
		
		double DB = multValue/8.0 + 0.5 * detLog;
		
		return DB;
	}

	@Override
	public Double apply(GaussianPDF pdf1, GaussianPDF pdf2) {
		return applyDouble(pdf1, pdf2);
	}
	
	@Override
	public String toString() {
		return "BhattacharyyaMultivariateGaussianDistance";
	}
}
