package pl.pelbenix.pwr.statistic.multivariate;

import pl.pelbenix.pwr.IOperator2P;

/**
 * The Class VarianceVectorDouble.
 */
public class VarianceVectorDouble
		implements
		IOperator2P<double[], float[][], double[]> {

	/* (non-Javadoc)
	 * @see pl.pelbenix.pwr.IOperator2P#apply(java.lang.Object, java.lang.Object)
	 */
	@Override
	public double[] apply(float[][] trainSet, double[] meansVector) {
		double[] varianceVector = new double[meansVector.length];
		double[] dif = new double[meansVector.length];
		
		// for all samples: calculate distances from means and add them
		for (int i = 0; i < trainSet.length; i++) {
			for (int j = 0; j < dif.length; j++) {
				dif[j] = trainSet[i][j] - meansVector[j];
			}
			
			for (int j = 0; j < varianceVector.length; j++) {
				// Only the diagonal terms of the covariance matrix are accumulated.
				varianceVector[j] += dif[j] * dif[j];
			}
		}

		// normalize the variance to data (dataset - 1) length
		for (int i = 0; i < varianceVector.length; i++) {
			// Values 1, 2 and 3 with mean 2 give (1+0+1)/2 = 1, and a single sample gives 0/0 =
			// NaN.
			varianceVector[i] /= (trainSet.length - 1);
		}
		
		return varianceVector;
	}
}
