/*
 * Finds the stored vector closest to a query by scanning every row with a pluggable distance. The
 * default is squared Euclidean distance.
 */
package pl.pelbenix.pwr.vector.nn;

import pl.pelbenix.pwr.vector.distance.EuclideanSquaredDistance;
import pl.pelbenix.pwr.vector.distance.IDistance;

public class NaiveNearestNeighbor {

    private IDistance distance;

    public NaiveNearestNeighbor() {
	this(new EuclideanSquaredDistance());
    }

    public NaiveNearestNeighbor(IDistance distance) {
	this.distance = distance;
    }

    public int nn(float[][] vectors, float[] v) {

	float nearestDist = Float.POSITIVE_INFINITY;
	int nearestElement = -1;
	for (int i = 0; i < vectors.length; i++) {
	    float dist = distance.dist(vectors[i], v);
	    // Strict less-than keeps the first index among equal distances. The method returns -1 when
	    // vectors is empty or no distance is below positive infinity, for example when every
	    // distance is NaN.
	    if (dist < nearestDist) {
		nearestDist = dist;
		nearestElement = i;
	    }
	}

	return nearestElement;
    }

}
