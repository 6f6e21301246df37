/*
 * Creates a zero-filled double matrix with the same dimensions as a given one; the no-argument
 * apply returns null.
 */
package pl.pelbenix.pwr.matrix.factory;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.IOperator1P;

public class DoubleMatrixFactory implements IOperator<double[][]>, IOperator1P<double[][], double[][]>
{
    public double[][] apply()
    {
        return null;
    }

    public double[][] apply(double[][] matrix)
    {
        // The column count comes from the first row, so an empty input throws.
        return new double[matrix.length][matrix[0].length];
    }

}
