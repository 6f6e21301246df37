/*
 * Computes the largest absolute per-element difference between two double vectors, as either a
 * primitive or a boxed result.
 */
package pl.pelbenix.pwr.vector.distance;

import java.io.Serializable;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;

/**
 * Calculates the Chebyshev(max) distance between vector elements (double
 * values).
 *
 *
 */
public class ChebyshevDistanceDouble implements
		IDoubleOperator2P<double[], double[]>, Serializable {

	private static final long serialVersionUID = 3664986242627920350L;

	@Override
	public double applyDouble(double[] vectorA, double[] vectorB) {
		// Starting at zero means empty vectors give 0, and a NaN difference fails the comparison
		// and is skipped. Example: {1,5} vs {4,3} gives max(3,2)=3.
		double distance = 0;
		for (int i = 0; i < vectorA.length; ++i) {
			double value = Math.abs(vectorA[i] - vectorB[i]);
			if (value > distance) {
				distance = value;
			}
		}
		return distance;
	}

	@Override
	public Double apply(double[] vectorA, double[] vectorB) {
		return applyDouble(vectorA, vectorB);
	}

	@Override
	public String toString() {
		return "ChebyshevDistance";
	}
}
