package pl.pelbenix.pwr.statistic.multivariate;

import pl.pelbenix.pwr.IOperator1P;

/**
 * Calculates the mean vector of a data set (the mean of each column).
 */
public class MultivariateMeanDouble implements IOperator1P<double[], float[][]> {

	@Override
	public double[] apply(float[][] trainSet) {
		double[] meansVector = new double[trainSet[0].length];
		for (float[] sample : trainSet) {
			for (int j = 0; j < meansVector.length; j++) {
				meansVector[j] += sample[j];
			}
		}
		for (int j = 0; j < meansVector.length; j++) {
			meansVector[j] /= trainSet.length;
		}
		return meansVector;
	}
}
