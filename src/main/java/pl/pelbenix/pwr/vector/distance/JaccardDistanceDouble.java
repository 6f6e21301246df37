/*
 * Gives the same Jaccard set distance as the boolean version, counting a double as a set member
 * when it exceeds 0.5.
 */
package pl.pelbenix.pwr.vector.distance;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;

/**
 * Calculates the Jaccard distance between vector elements (double
 * values). The greater than 0.5 means 1 (true).
 *
 *
 */
@SuppressWarnings("serial")
public class JaccardDistanceDouble implements
		IDoubleOperator2P<double[], double[]> {

	@Override
	public double applyDouble(double[] set1, double[] set2) {
		// Arrays of different lengths give -1.0.
		if (set1.length != set2.length) {
			return -1.0;
		}
		int union = 0;
		int intersecion = 0;
		for (int i = 0; i < set1.length; ++i) {
			// The test is strict, so exactly 0.5 counts as absent. Example: {0.9,0.5} vs {0.6,0.1}
			// has union 1 and intersection 1, so the result is 0.
			if (set1[i] > 0.5 || set2[i] > 0.5) {
				union++;
			}
			if (set1[i] > 0.5 && set2[i] > 0.5) {
				intersecion++;
			}
		}
		return union == 0 ? 0. : 1. * (union - intersecion) / union;
	}

	@Override
	public Double apply(double[] set1, double[] set2) {
		return applyDouble(set1, set2);
	}

	@Override
	public String toString() {
		return "JaccardDistance";
	}
}
