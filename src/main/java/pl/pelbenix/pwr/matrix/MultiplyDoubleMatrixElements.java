package pl.pelbenix.pwr.matrix;

import pl.pelbenix.pwr.IOperator2P;

/**
 * Multiplies two matrices element by element. The result is a new matrix.
 */
public class MultiplyDoubleMatrixElements implements
		IOperator2P<double[][], double[][], double[][]> {

	@Override
	public double[][] apply(double[][] matrix1, double[][] matrix2) {
		double[][] result = new double[matrix1.length][];
		for (int i = 0; i < matrix1.length; i++) {
			result[i] = new double[matrix1[i].length];
			for (int j = 0; j < matrix1[i].length; j++) {
				result[i][j] = matrix1[i][j] * matrix2[i][j];
			}
		}
		return result;
	}
}
