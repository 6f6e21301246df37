/*
 * Builds a symmetric distance matrix by evaluating the distance measure once per unordered pair of
 * indices and writing the value into both mirrored cells.
 */
package pl.pelbenix.pwr.matrix.distance;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;

public class TriangleDistanceMatrix implements IOperator2P<double[][], IFeatureVectorSet, IFeatureVectorSet> 
{
    private IDoubleOperator2P<float[], float[]> distanceMeasure;

    public TriangleDistanceMatrix(IDoubleOperator2P<float[], float[]> distanceMeasure)
    {
        this.distanceMeasure = distanceMeasure;
    }

    public double[][] apply(IFeatureVectorSet vectorsA, IFeatureVectorSet vectorsB)
    {
        // Writing matrix[B][A] needs B to be a valid row, so vectorsB must not be longer than
        // vectorsA. With 4 vectors, only the 6 pairs (0,1), (0,2), (0,3), (1,2), (1,3) and (2,3)
        // are evaluated.
        double[][] matrix = new double[vectorsA.size()][vectorsB.size()];
        
        // only the upper triangle is computed; the lower one is mirrored, the diagonal stays zero
        for (int A = 0; A < vectorsA.size(); A++)
            for (int B = A + 1; B < vectorsB.size(); B++)
            {
                // applyDouble returns a primitive double, so no boxing happens per pair.
                matrix[A][B] = distanceMeasure.applyDouble(vectorsA.get(A), vectorsB.get(B));
                matrix[B][A] = matrix[A][B];
            }
        
        return matrix;
    }    
    
}
