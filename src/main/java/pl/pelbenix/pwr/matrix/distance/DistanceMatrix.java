/*
 * Builds the full matrix of distances between every vector of one feature set and every vector of
 * another, using the IDistance supplied at construction.
 */
package pl.pelbenix.pwr.matrix.distance;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.vector.distance.IDistance;

public class DistanceMatrix implements IOperator2P<double[][], IFeatureVectorSet, IFeatureVectorSet> 
{
    private IDistance distanceMeasure;

    public DistanceMatrix(IDistance distanceMeasure)
    {
        this.distanceMeasure = distanceMeasure;
    }

    public double[][] apply(IFeatureVectorSet vectorsA, IFeatureVectorSet vectorsB)
    {
        // Rows follow vectorsA and columns follow vectorsB, so sets of 3 and 5 vectors give a 3x5
        // matrix with all 15 cells evaluated.
        double[][] matrix = new double[vectorsA.size()][vectorsB.size()];
        
        for (int A = 0; A < vectorsA.size(); A++)
            for (int B = 0; B < vectorsB.size(); B++)
                matrix[A][B] = distanceMeasure.distD(vectorsA.get(A), vectorsB.get(B));
        
        return matrix;
    }    
    
}
