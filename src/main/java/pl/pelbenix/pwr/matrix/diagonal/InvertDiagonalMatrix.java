/*
 * Inverts a diagonal matrix, given as its diagonal array, by storing each entry's reciprocal in a
 * new array of equal length.
 */
package pl.pelbenix.pwr.matrix.diagonal;

import pl.pelbenix.pwr.IOperator1P;

public class InvertDiagonalMatrix implements IOperator1P<double[], double[]>
{
    public double[] apply(double[] diagonalMatrix)
    {
        double[] inverted = new double[diagonalMatrix.length];
        for (int i = 0; i < diagonalMatrix.length; i++)
            inverted[i] = 1 / diagonalMatrix[i];
        
        return inverted;
    }

}
