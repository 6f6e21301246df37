/*
 * Computes the 2-Wasserstein distance between two full-covariance Gaussians. It adds the squared
 * Euclidean distance between the means and the two covariance traces, subtracts twice the trace of
 * sqrt(sqrt(C1) C2 sqrt(C1)), and takes the square root of the total. Matrix square roots come
 * from a Jama eigendecomposition, and the covariance traces come from the trace operator.
 */
package pl.pelbenix.pwr.statistic.distance;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.matrix.basic.TraceDoubleSquareMatrix;
import pl.pelbenix.pwr.statistic.model.GaussianPDF;
import pl.pelbenix.pwr.vector.DoubleVectorSubtract;
import pl.pelbenix.pwr.vector.VectorLengthDouble;

public class WassersteinGaussianDistance implements IDoubleOperator2P<GaussianPDF,GaussianPDF> {

	private DoubleVectorSubtract subtractor=new DoubleVectorSubtract();
	private VectorLengthDouble lengthOperator = new VectorLengthDouble();
	private TraceDoubleSquareMatrix traceOperator = new TraceDoubleSquareMatrix();

	private double getMeanDif(GaussianPDF pdf1, GaussianPDF pdf2) {
		double[] dif = subtractor.apply(pdf1.getMean(),pdf2.getMean());
		double length = lengthOperator.applyDouble(dif);
		return length*length;
	}
	
	/**
	 * Forms V sqrt(D) V^-1, replacing each diagonal eigenvalue with its square root in place. A
	 * negative eigenvalue becomes NaN, so the result is a real square root only when all
	 * eigenvalues are non-negative.
	 */
	private Matrix getMatrixSqureRoot(Matrix matrix){
		EigenvalueDecomposition evd = new EigenvalueDecomposition(matrix);
		Matrix eigenvalueMatrix = evd.getD();
		Matrix eigenvectorsMatrix = evd.getV();
		Matrix invertedEigenvectorsMatrix = eigenvectorsMatrix.inverse();
		double[][] values = eigenvalueMatrix.getArray();
		for(int i=0; i<values.length; ++i){
			values[i][i]= Math.sqrt(values[i][i]);
		}
		Matrix sqrtEigenvalueMatrix = new Matrix(values);
		Matrix temp1 = eigenvectorsMatrix.times(sqrtEigenvalueMatrix);
		Matrix rooted = temp1.times(invertedEigenvectorsMatrix); 
		return rooted; 
	}
	
	private double getTraceMix(GaussianPDF pdf1, GaussianPDF pdf2) {
		Matrix mSqrtCov1 = getMatrixSqureRoot(new Matrix(pdf1.getCovariance()));
		Matrix mCov1 = new Matrix(pdf2.getCovariance());
		Matrix temp1 = mSqrtCov1.times(mCov1);
		Matrix temp2 = temp1.times(mSqrtCov1);
		Matrix sqrRooted = getMatrixSqureRoot(temp2);
		return sqrRooted.trace();
	}
	
	@Override
	public double applyDouble(GaussianPDF pdf1, GaussianPDF pdf2) {
		double mDif = getMeanDif(pdf1, pdf2);
		double tr1 = traceOperator.applyDouble(pdf1.getCovariance());
		double tr2 = traceOperator.applyDouble(pdf2.getCovariance());
		double trMix = getTraceMix(pdf1, pdf2);
		// In one dimension, means 0 and 3 with variances 4 and 1 give 9 + 4 + 1 - 2*sqrt(4) = 10,
		// so the result is sqrt(10).
		return Math.sqrt(mDif+tr1+tr2-2.0*trMix);	
		}

	@Override
	public Double apply(GaussianPDF pdf1, GaussianPDF pdf2) {
		return applyDouble(pdf1,pdf2);
	}
	
	@Override
	public String toString() {
		return "WassersteinMultivariateGaussianDistance";
	}
}
