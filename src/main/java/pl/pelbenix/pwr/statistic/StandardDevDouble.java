/*
 * Computes the sample standard deviation of a double array around a caller-supplied mean; apply
 * boxes the result of applyDouble.
 */
package pl.pelbenix.pwr.statistic;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;

/**
 * Calculates standard deviation of sequence
 * 
 *
 */
public class StandardDevDouble implements IDoubleOperator2P<double[], Double> {
	@Override
	public double applyDouble(double[] sample, Double mean) {
		double dMean = mean;
		double result = 0.0;
		int i;

		for (i = 0; i < sample.length; i++) {
			double delta = sample[i] - dMean;
			result += delta * delta;
		}

		// Divides the squared deviations by n - 1, so {1, 3} with mean 2 gives sqrt(2 / 1), about
		// 1.414.
		result = Math.sqrt(result / (sample.length - 1.0f));
		return result;
	}

	@Override
	public Double apply(double[] sample, Double mean) {
		return applyDouble(sample, mean);
	}
}
