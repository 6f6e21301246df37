/*
 * Computes the sum of squared coordinate differences, with no square root, for float and double
 * points. The float-returning overloads compute in double and narrow the result only at the end.
 */
package pl.pelbenix.pwr.vector.distance;

import java.io.Serializable;

/**
 * Calculates the squared Euclidean distance between points.
 *
 */
public class EuclideanSquaredDistance implements IDistance, Serializable {

	private static final long serialVersionUID = -6030163735170355766L;

	@Override
	public float dist(float[] position1, float[] position2) {
		return (float) distD(position1, position2);
	}

	@Override
	public double dist(double[] position1, double[] position2) {
		double distance = 0;
		// The loop runs over the first point's length only, so the second point must be at least
		// as long. For example, {1, 2} and {4, 6} give 9 + 16 = 25.
		for (int i = 0; i < position1.length; ++i) {
			double partDistance = position1[i] - position2[i];
			distance += partDistance * partDistance;
		}
		return distance;
	}

	@Override
	public double distD(float[] position1, float[] position2) {
		double distance = 0;
		for (int i = 0; i < position1.length; ++i) {
			// The difference is taken in float and then widened, so squaring and summing happen in
			// double.
			double partDistance = position1[i] - position2[i];
			distance += partDistance * partDistance;
		}
		return distance;
	}

	@Override
	public float distF(double[] position1, double[] position2) {
		return (float) dist(position1, position2);
	}

	@Override
	public String toString() {
		return "EuclideanSquaredDistance";
	}
}
