/*
 * Finds the row and column of the smallest matrix entry whose mask cell is true, returned as the
 * array {row, column}.
 */
package pl.pelbenix.pwr.matrix.basic;

import pl.pelbenix.pwr.IOperator2P;

public class MinimumDoubleMaskedMatrixElement implements IOperator2P<int[], double[][], boolean[][]>{

	@Override
	public int[] apply(double[][] matrix, boolean[][] mask) {

		double minv = Double.POSITIVE_INFINITY;
		int mini =-1;
		int minj = -1;
		int i,j;
		
		for(i=0; i<matrix.length; i++)
		{
			for(j=0; j<matrix[i].length; j++)
			{
				if(mask[i][j] == true)
				{
					// Strict comparison keeps the first minimum in row-major order; with no true
					// mask cells the result stays {-1, -1}.
					if(matrix[i][j] < minv) 
					{
						minv = matrix[i][j];
						mini=i;
						minj=j;
					}
				}
			}
		}
		
		int c[] = new int[2];
		c[0] = mini;
		c[1] = minj;
		
		return c;
	}

}
