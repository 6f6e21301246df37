package pl.pelbenix.pwr.vector.distance;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;

/**
 * Calculates the weighed Euclidean distance between points (float
 * values).
 *
 */
@SuppressWarnings("serial")
public class WeightedEuclideanDistance implements
		IDoubleOperator2P<float[], float[]> {

	/**
	 * Weights table.
	 */
	private float[] weights;

	/**
	 * Object constructor with weights specification.
	 *
	 * @param weights
	 *            float vector representing weights of vector components
	 */
	public WeightedEuclideanDistance(float[] weights) {
		this.weights = weights;
	}

	@Override
	public double applyDouble(float[] vectorA, float[] vectorB) {
		double distance = 0;
		for (int i = 0; i < vectorA.length; ++i) {
			// The difference and the weighted square are computed in float before being added to
			// the double sum. Weights must be at least as long as vectorA.
			float partDistance = vectorA[i] - vectorB[i];
			distance += (partDistance * partDistance) * this.weights[i];
		}
		// Weights {1, 4} with {1, 1} and {0, 0} give sqrt(5). A negative sum gives NaN.
		return Math.sqrt(distance);
	}

	@Override
	public Double apply(float[] vectorA, float[] vectorB) {
		return applyDouble(vectorA, vectorB);
	}
}
