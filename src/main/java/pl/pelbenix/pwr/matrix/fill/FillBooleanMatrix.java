package pl.pelbenix.pwr.matrix.fill;

import java.util.Arrays;

import pl.pelbenix.pwr.IOperator1P;

/**
 * Fills a boolean matrix with a value, in place.
 */
public class FillBooleanMatrix implements IOperator1P<boolean[][], boolean[][]> {

	/**
	 * The value to fill the matrix with.
	 */
	private boolean value;

	public FillBooleanMatrix(boolean value) {
		this.value = value;
	}

	@Override
	public boolean[][] apply(boolean[][] matrix) {
		for (boolean[] row : matrix) {
			Arrays.fill(row, value);
		}
		return matrix;
	}
}
