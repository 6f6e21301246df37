/*
 * Computes the Minkowski distance of order m, the m-th root of the summed absolute element
 * differences each raised to power m.
 */
package pl.pelbenix.pwr.vector.distance;

import java.io.Serializable;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;

/**
 * Calculates the Minkowski order M distance between vector elements (double
 * values)
 * .
 *
 *
 */
public class MinkowskiOrderMDistanceDouble implements
		IDoubleOperator2P<double[], double[]>, Serializable {

	private static final long serialVersionUID = -1320650002569433955L;

	private double m;

	public MinkowskiOrderMDistanceDouble(double m) {
		this.m = m;
	}

	@Override
	public double applyDouble(double[] vectorA, double[] vectorB) {
		double distance = 0;
		for (int i = 0; i < vectorA.length; ++i) {
			// The loop runs over vectorA's length. Example with m=2: {0,0} vs {3,4} sums 9+16=25.
			distance += Math.pow(Math.abs(vectorA[i] - vectorB[i]), this.m);
		}
		// The 1/m root is floating division because m is a double, so it turns 25 into 5, and m=1
		// gives the plain sum of differences.
		return Math.pow(distance, 1 / this.m);
	}

	@Override
	public Double apply(double[] vectorA, double[] vectorB) {
		return applyDouble(vectorA, vectorB);
	}

	@Override
	public String toString() {
		return "MinkowskiDistance(" + this.m + ")";
	}
}
