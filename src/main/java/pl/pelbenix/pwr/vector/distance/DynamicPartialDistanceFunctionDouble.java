/*
 * Computes a partial Minkowski-style distance from only the p smallest absolute element
 * differences: each is raised to power m, they are summed, and the 1/m root is taken.
 */
package pl.pelbenix.pwr.vector.distance;

import java.io.Serializable;
import java.util.Arrays;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;

/**
 * Dynamic Partial Distance Function - calculate distance using p components
 * (double values).
 *
 *
 *
 */
public class DynamicPartialDistanceFunctionDouble implements
		IDoubleOperator2P<double[], double[]>, Serializable {

	private static final long serialVersionUID = 8768103290398533605L;

	private double m;
	private int p;

	public DynamicPartialDistanceFunctionDouble(double m, int p) {
		this.m = m;
		this.p = p;
	}

	@Override
	public double applyDouble(double[] vector1, double[] vector2) {

		double[] delta = new double[vector1.length];
		for (int i = 0; i < vector1.length; ++i) {
			delta[i] = Math.abs(vector1[i] - vector2[i]);
		}
		// The ascending sort puts the smallest differences first, so the next loop reads only
		// those, and p must not exceed the vector length. Example: deltas {3,1,2} with m=2, p=2
		// sort to {1,2,3}, and the loop sums 1+4=5.
		Arrays.sort(delta);

		double sum = 0;
		for (int i = 0; i < this.p; ++i) {
			sum += Math.pow(delta[i], this.m);
		}
		// 1 / this.m is floating division because m is a double, so the example gives
		// sqrt(5)≈2.236.
		return Math.pow(sum, 1 / this.m);
	}

	@Override
	public Double apply(double[] vector1, double[] vector2) {
		return this.applyDouble(vector1, vector2);
	}

	@Override
	public String toString() {
		return "DPDF(" + this.m + "," + this.p + ")";
	}
}
