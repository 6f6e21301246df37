package pl.pelbenix.pwr.vector.distance;

import java.io.Serializable;

/**
 * Calculates the Euclidean (L2) distance between points.
 *
 */
public class EuclideanDistance implements IDistance, Serializable {

	private static final long serialVersionUID = 3517484416547911093L;

	private final EuclideanSquaredDistance squared = new EuclideanSquaredDistance();

	@Override
	public float dist(float[] position1, float[] position2) {
		return (float) distD(position1, position2);
	}

	@Override
	public double dist(double[] position1, double[] position2) {
		return Math.sqrt(squared.dist(position1, position2));
	}

	@Override
	public double distD(float[] position1, float[] position2) {
		return Math.sqrt(squared.distD(position1, position2));
	}

	@Override
	public float distF(double[] position1, double[] position2) {
		return (float) dist(position1, position2);
	}

	/**
	 * Calculate the distance between two points.
	 *
	 * @param position1
	 *            integer vector representation of first point
	 * @param position2
	 *            integer vector representation of second point
	 *
	 * @return distance between objects
	 */
	public float distI(int[] position1, int[] position2) {
		double distance = 0;
		for (int i = 0; i < position1.length; ++i) {
			double partDistance = position1[i] - position2[i];
			distance += partDistance * partDistance;
		}
		return (float) Math.sqrt(distance);
	}

	@Override
	public String toString() {
		return "EuclideanDistance";
	}
}
