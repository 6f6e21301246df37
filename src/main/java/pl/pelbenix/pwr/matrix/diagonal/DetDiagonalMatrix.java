/*
 * Computes the determinant of a diagonal matrix, given as its diagonal entries, by multiplying
 * them; apply boxes the result of applyDouble.
 */
package pl.pelbenix.pwr.matrix.diagonal;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;

public class DetDiagonalMatrix implements IDoubleOperator1P<double[]>
{
    public double applyDouble(double[] diagonalMatrix)
    {
        // Starting at 1 makes an empty diagonal give a determinant of 1.
        double det = 1;
        
        for (int i = 0; i < diagonalMatrix.length; i++)
            det *= diagonalMatrix[i];
        
        return det;
    }

    public Double apply(double[] diagonalMatrix)
    {
        return applyDouble(diagonalMatrix);
    }

}
