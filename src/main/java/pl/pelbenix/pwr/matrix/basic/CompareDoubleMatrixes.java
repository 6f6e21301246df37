/*
 * Tests whether two double matrices agree element by element within a fixed tolerance, stopping at
 * the first element that differs by more.
 */
package pl.pelbenix.pwr.matrix.basic;

import pl.pelbenix.pwr.basic.IBooleanOperator2P;

public class CompareDoubleMatrixes implements
		IBooleanOperator2P<double[][], double[][]> {

	private double delta;
	
	public CompareDoubleMatrixes(double delta) {
		this.delta = delta;
	}
	
	@Override
	public boolean applyValue(double[][] matrix1, double[][] matrix2) {
		
		// Bounds come from the first matrix, so the second needs at least the same shape; with
		// delta 0.01, 1.0 and 1.005 match.
		for(int i=0; i<matrix1.length; i++)
		{
			for(int j=0; j<matrix1[i].length; j++)
			{
				double d = Math.abs(matrix1[i][j] - matrix2[i][j]);	
			    if (d > delta)
			    	 return false;
			}
		}
		return true;
	}

	@Override
	public Boolean apply(double[][] matrix1, double[][] matrix2) {
		return applyValue(matrix1, matrix2);
	}

}
