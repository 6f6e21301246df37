/*
 * Computes the sample covariance matrix of a training set around a supplied means vector by
 * summing outer products of each sample's deviation and dividing by n - 1.
 */
package pl.pelbenix.pwr.statistic.multivariate;

import pl.pelbenix.pwr.IOperator2P;

/**
 * The Class CovarianceMatrixDouble.
 */
public class CovarianceMatrixDouble
		implements
		IOperator2P<double[][], float[][], double[]> {

	/* (non-Javadoc)
	 * @see pl.pelbenix.pwr.IOperator2P#apply(java.lang.Object, java.lang.Object)
	 */
	@Override
	public double[][] apply(float[][] trainSet, double[] meansVector) {
		double[][] covMatrix = new double[meansVector.length][meansVector.length];
		double[] dif = new double[meansVector.length];
		
		// The dimension comes from meansVector, so each sample needs at least that many entries.
		for (int i = 0; i < trainSet.length; i++) {
			for (int j = 0; j < dif.length; j++) {
				dif[j] = trainSet[i][j] - meansVector[j];
			}
			
			for (int j = 0; j < covMatrix.length; j++) {
				for (int k = 0; k < covMatrix[j].length; k++) {
					covMatrix[j][k] += dif[j] * dif[k];
				}
			}
		}
		
		for (int i = 0; i < covMatrix.length; i++) {
			for (int j = 0; j < covMatrix[i].length; j++) {
				// Dividing by n - 1 gives the unbiased estimate; a single sample makes the divisor
				// zero, so entries turn NaN or infinite.
				covMatrix[i][j] = covMatrix[i][j] / (trainSet.length - 1);
			}
		}
		
		return covMatrix;
	}
}
