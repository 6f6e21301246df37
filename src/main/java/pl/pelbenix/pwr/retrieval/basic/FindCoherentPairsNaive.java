/*
 * Finds mutual nearest-neighbour pairs in a rows-by-columns distance matrix. It records the
 * nearest column for each row and the nearest row for each column. It keeps (row, column) only
 * when each is the other's nearest.
 */
package pl.pelbenix.pwr.retrieval.basic;

import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.vector.basic.DoubleVectorSmallestValueIndex;

public class FindCoherentPairsNaive implements
		IOperator1P<List<int[]>, double[][]> {

	@Override
	public List<int[]> apply(double[][] distanceMatrix) {

		DoubleVectorSmallestValueIndex smallest = new DoubleVectorSmallestValueIndex();

		int[] nearestFromA = new int[distanceMatrix.length];

		for (int A = 0; A < nearestFromA.length; A++) {
			nearestFromA[A] = smallest.apply(distanceMatrix[A]);
		}

		// Column count is read from row 0, so the matrix must have at least one row and all rows
		// must be that length.
		int[] nearestFromB = new int[distanceMatrix[0].length];

		for (int B = 0; B < nearestFromB.length; B++) {
			int minimumIndex = -1;
			double minimumDist = Double.MAX_VALUE;

			for (int A = 0; A < nearestFromA.length; A++) {
				double dist = distanceMatrix[A][B];
				// Strict comparison means ties go to the lowest row index.
				if (dist < minimumDist) {
					minimumDist = dist;
					minimumIndex = A;
				}
			}

			nearestFromB[B] = minimumIndex;
		}

		List<int[]> coherentPairs = new ArrayList<int[]>();
		
		for (int A = 0; A < nearestFromA.length; A++) {
			int nearestB = nearestFromA[A];
			int reverseA = nearestFromB[nearestB];
			
			// For example, if row 0's nearest column is 2 and column 2's nearest row is 0, the
			// pair {0, 2} is added.
			if (reverseA == A)
			{
				coherentPairs.add(new int[] { A, nearestB });
			}
		}

		return coherentPairs;
	}
}
