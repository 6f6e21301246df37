/*
 * Counts the positions where two int vectors hold different values, as either a primitive int or a
 * boxed Integer.
 */
package pl.pelbenix.pwr.vector.distance;

import pl.pelbenix.pwr.basic.IIntegerOperator2P;

/**
 * Calculates the hamming distance between vector elements (int
 * values).
 *
 *
 */
@SuppressWarnings("serial")
public class HammingDistanceInteger implements
		IIntegerOperator2P<int[], int[]> {

	@Override
	public int applyInt(int[] vectorA, int[] vectorB) {
		int distance = 0;
		// Iterates over vectorA's length, so vectorB needs at least that many elements. Example:
		// {1,2,3} vs {1,0,3} gives 1.
		for (int i = 0; i < vectorA.length; ++i) {
			if (vectorA[i] != vectorB[i]) {
				distance++;
			}
		}
		return distance;
	}

	@Override
	public Integer apply(int[] vectorA, int[] vectorB) {
		return this.applyInt(vectorA, vectorB);
	}

	@Override
	public String toString() {
		return "HammingDistance";
	}
}
