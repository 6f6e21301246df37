/*
 * Creates an all-false boolean matrix with the same dimensions as a given double matrix; the
 * no-argument apply returns null.
 */
package pl.pelbenix.pwr.matrix.factory;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.IOperator1P;

public class BooleanMatrixFactory implements IOperator<boolean[][]>, IOperator1P<boolean[][], double[][]>
{
    public boolean[][] apply()
    {
        return null;
    }

    public boolean[][] apply(double[][] matrix)
    {
        // The width is read from row 0, so an input with no rows throws.
        return new boolean[matrix.length][matrix[0].length];
    }

}
