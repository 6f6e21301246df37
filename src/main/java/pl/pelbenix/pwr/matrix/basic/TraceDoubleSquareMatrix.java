package pl.pelbenix.pwr.matrix.basic;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;

/**
 * Calculates the trace (sum of the diagonal) of a square matrix.
 */
public class TraceDoubleSquareMatrix implements IDoubleOperator1P<double[][]> {

	@Override
	public double applyDouble(double[][] matrix) {
		double trace = 0;
		for (int i = 0; i < matrix.length; i++) {
			trace += matrix[i][i];
		}
		return trace;
	}

	@Override
	public Double apply(double[][] matrix) {
		return applyDouble(matrix);
	}
}
