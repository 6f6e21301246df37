package pl.pelbenix.pwr.vector.distance;

/**
 * Interface for objects calculating distance between points.
 *
 *
 */
public interface IDistance {
	/**
	 * Calculate the distance between two points.
	 *
	 * @param position1
	 *            float vector representation of first point
	 * @param position2
	 *            float vector representation of second point
	 *
	 * @return distance between objects
	 */
	public float dist(float[] position1, float[] position2);

	/**
	 * Calculate the distance between two points.
	 *
	 * @param position1
	 *            double vector representation of first point
	 * @param position2
	 *            double vector representation of second point
	 *
	 * @return distance between objects
	 */
	public double dist(double[] position1, double[] position2);

	/**
	 * Calculate the distance between two points.
	 *
	 * @param position1
	 *            float vector representation of first point
	 * @param position2
	 *            float vector representation of second point
	 *
	 * @return distance between objects
	 */
	public double distD(float[] position1, float[] position2);

	/**
	 * Calculate the distance between two points.
	 *
	 * @param position1
	 *            double vector representation of first point
	 * @param position2
	 *            double vector representation of second point
	 *
	 * @return distance between objects
	 */
	public float distF(double[] position1, double[] position2);
}
