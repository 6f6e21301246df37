/*
 * Adds the elements in index order into a double that starts at 0. An empty vector gives 0, and
 * any NaN element makes the sum NaN.
 */
package pl.pelbenix.pwr.vector.basic;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;

/**
 * Sums the elements of a vector.
 */
public class SumDoubleVector implements IDoubleOperator1P<double[]> {

	@Override
	public double applyDouble(double[] vector) {
		double sum = 0;
		for (double value : vector) {
			sum += value;
		}
		return sum;
	}

	@Override
	public Double apply(double[] vector) {
		return applyDouble(vector);
	}
}
