/*
 * Treats two boolean arrays as sets and returns the share of their union that lies outside their
 * intersection.
 */
package pl.pelbenix.pwr.vector.distance;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;

/**
 * Calculates the Jaccard distance between vector elements (boolean
 * values).
 *
 *
 */
@SuppressWarnings("serial")
public class JaccardDistance implements
		IDoubleOperator2P<boolean[], boolean[]> {

	@Override
	public double applyDouble(boolean[] set1, boolean[] set2) {
		// Arrays of different lengths give -1.0 instead of a distance.
		if (set1.length != set2.length) {
			return -1.0;
		}
		int union = 0;
		int intersecion = 0;
		for (int i = 0; i < set1.length; ++i) {
			if (set1[i] || set2[i]) {
				union++;
			}
			if (set1[i] && set2[i]) {
				intersecion++;
			}
		}
		// Two empty sets give 0. Example: {T,T,F} vs {T,F,F} has union 2 and intersection 1, so
		// the result is 0.5.
		return union == 0 ? 0. : 1. * (union - intersecion) / union;
	}

	@Override
	public Double apply(boolean[] set1, boolean[] set2) {
		return applyDouble(set1, set2);
	}

	@Override
	public String toString() {
		return "JaccardDistance";
	}
}
