/*
 * Sums a matrix by adding each row's total from SumDoubleVector. Rows may differ in length, and an
 * empty matrix gives 0.
 */
package pl.pelbenix.pwr.matrix;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;
import pl.pelbenix.pwr.vector.basic.SumDoubleVector;

/**
 * Sums all the elements of a matrix.
 */
public class SumDoubleMatrixElements implements IDoubleOperator1P<double[][]> {

	@Override
	public double applyDouble(double[][] matrix) {
		SumDoubleVector rowSum = new SumDoubleVector();
		double sum = 0;
		for (double[] row : matrix) {
			sum += rowSum.applyDouble(row);
		}
		return sum;
	}

	@Override
	public Double apply(double[][] matrix) {
		// The boxed result delegates to applyDouble, so both methods return the same value.
		return applyDouble(matrix);
	}
}
