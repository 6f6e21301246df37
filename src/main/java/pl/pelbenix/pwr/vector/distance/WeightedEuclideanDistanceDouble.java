package pl.pelbenix.pwr.vector.distance;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;

/**
 * Calculates the weighed Euclidean distance between points (double
 * values).
 *
 */
@SuppressWarnings("serial")
public class WeightedEuclideanDistanceDouble implements
		IDoubleOperator2P<double[], double[]> {

	/**
	 * Weights table.
	 */
	private double[] weights;

	/**
	 * Object constructor with weights specification.
	 *
	 * @param weights
	 *            double vector representing weights of vector components
	 */
	public WeightedEuclideanDistanceDouble(double[] weights) {
		this.weights = weights;
	}

	@Override
	public double applyDouble(double[] vectorA, double[] vectorB) {
		double distance = 0;
		// Each squared difference is scaled by its weight. Weights and vectorB must be at least as
		// long as vectorA.
		for (int i = 0; i < vectorA.length; ++i) {
			double partDistance = vectorA[i] - vectorB[i];
			distance += (partDistance * partDistance) * this.weights[i];
		}
		// Weights {1, 4} with {1, 1} and {0, 0} give sqrt(1 + 4), about 2.236. A negative sum,
		// possible only with negative weights, gives NaN.
		return Math.sqrt(distance);
	}

	@Override
	public Double apply(double[] vectorA, double[] vectorB) {
		return applyDouble(vectorA, vectorB);
	}
}
