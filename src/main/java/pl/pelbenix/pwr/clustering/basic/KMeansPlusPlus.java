package pl.pelbenix.pwr.clustering.basic;

import pl.pelbenix.pwr.vector.distance.IDistance;

/**
 * KMeans++ variant of KMeans. It might be used as: new
 * KMeansPlusPlus(4).cluster(data);
 * 
 * 
 */
public class KMeansPlusPlus extends KMeans {

    private static final long serialVersionUID = 7018256734668622135L;
    private float[] distances = null;

    /**
     * 
     * @param numberOfClusters
     *            how many clusters to find.
     */
    public KMeansPlusPlus(int numberOfClusters) {
        super(numberOfClusters);
    }

    /**
     * 
     * @param numberOfClusters
     *            how many clusters to find.
     * @param distanceFunction
     *            distance function used to compute similarity/distance between
     *            vectors.
     * @param iterations
     *            how many iterations process.
     */
    public KMeansPlusPlus(int numberOfClusters, IDistance distanceFunction, int iterations) {
        super(numberOfClusters, distanceFunction, iterations);
    }

    /**
     * Picks the first centre at random and each next one with probability
     * proportional to its distance to the nearest already chosen centre.
     * 
     * @param features
     *            feature vectors
     * @param i
     *            which cluster should be initialized
     */
    @Override
    protected float[] selectInitializationFeature(float[][] features, int i) {       
        // Relies on calls for i = 0, 1, ... in order, with clusterCentres[i - 1] already filled. i
        // == 0 resets the per-point distances for a new data set.
        if (i == 0) {
            distances = new float[features.length];
            for (int f = 0; f < distances.length; f++) {
                distances[f] = Float.MAX_VALUE;
            }
            return super.selectInitializationFeature(features, i);
        } else {
            // Only the newest centre is measured, and distances keeps each point's minimum over
            // all earlier centres.
            for (int j = 0; j < distances.length; j++) {
                float feature[] = features[j];
                float dist = distanceFunction.dist(feature, clusterCentres[i - 1]);
                if (dist < distances[j]) {
                    distances[j] = dist;
                }
            }

            float total = 0;
            // Prefix sums: distances 1, 3, 0 give 1, 4, 4. A draw in [0, 1) picks point 0, a draw
            // in [1, 4) picks point 1, and a point at distance 0 is never picked.
            float growing[] = new float[features.length];
            for (int j = 0; j < distances.length; j++) {
                total += distances[j];
                growing[j] = total;
            }

            float randomValue = random.nextFloat() * total;

            for (int j = 0; j < distances.length; j++) {
                if (randomValue < growing[j]) {
                    return features[j];
                }
            }
        }

        // Reached when total is 0 because every point sits on a chosen centre, or when float
        // rounding lets the draw reach the last sum.
        return features[features.length - 1];
    }
}
