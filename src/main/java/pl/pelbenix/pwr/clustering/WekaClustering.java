/*
 * Adapts a Weka Clusterer to IClusterer over float arrays. cluster stores the data and sets the
 * cluster count when the clusterer accepts one. It then turns each row into a numeric Instance
 * with attributes attrib0, attrib1 and so on, trains on them, and assigns each training row a
 * cluster. getCluster reads the stored data for its feature count, so cluster must run first.
 * Failures inside Weka are printed and reported as null or -1 rather than thrown.
 */
package pl.pelbenix.pwr.clustering;

import weka.clusterers.Clusterer;
import weka.clusterers.NumberOfClustersRequestable;
import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

public class WekaClustering implements IClusterer {

    private float[][] trainingData;
    private Instance[] trainingInstances;
    private int numberOfClusters;
    private Clusterer clusterer;

    public WekaClustering(Clusterer clusterer, int numberOfClusters) {
        this.numberOfClusters = numberOfClusters;
        this.clusterer = clusterer;
    }

    private int getFeatureCount() {
        // The width comes from the first training row, so empty data throws
        // ArrayIndexOutOfBoundsException. Every row is expected to have at least this many values.
        return trainingData[0].length;
    }

    private FastVector buildAttributes() {
        FastVector attrs = new FastVector(getFeatureCount());

        for (int i = 0; i < getFeatureCount(); i++) {
            attrs.addElement(new Attribute("attrib" + i));
        }
        return attrs;
    }

    private Instances buildInstances() {
        // The 10 is only the initial capacity; the set grows as rows are added.
        return new Instances("clusteringInstances", buildAttributes(), 10);
    }

    private Instance buildInstance(float[] featureValues) {
        // The instance is built with no dataset attached, and each float value is widened to
        // double.
        Instance instance = new Instance(getFeatureCount());

        for (int i = 0; i < getFeatureCount(); i++) {
            instance.setValue(i, featureValues[i]);
        }

        return instance;
    }

    private Clusterer initializeClusterer() {
        try {
            // Only clusterers that accept a requested count receive numberOfClusters; others keep
            // their own setting.
            if (clusterer instanceof NumberOfClustersRequestable) {
                NumberOfClustersRequestable req = (NumberOfClustersRequestable) clusterer;
                req.setNumClusters(numberOfClusters);
            }
            return clusterer;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public int[] cluster(float[][] data) {
        this.trainingData = data;
        clusterer = initializeClusterer();

        Instances instances = buildInstances();
        trainingInstances = new Instance[trainingData.length];

        for (int i = 0; i < trainingData.length; i++) {
            trainingInstances[i] = buildInstance(trainingData[i]);
            instances.add(trainingInstances[i]);
        }

        try {
            clusterer.buildClusterer(instances);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        int[] result = new int[trainingData.length];

        // Labels come from the trained model for the same Instance objects used in training, in
        // input order. A failure on any one row discards all the results.
        for (int i = 0; i < trainingData.length; i++) {
            try {
                int resultingClass = clusterer.clusterInstance(trainingInstances[i]);
                result[i] = resultingClass;

            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        return result;
    }

    public int[] getClustersAssignment() {
        return null;
    }

    /**
     * Uses the feature count of the last data passed to cluster, so the sample needs at least that
     * many values.
     */
    public int getCluster(float[] sample) {
        Instance instance = buildInstance(sample);
        try {
            int resultingClass = clusterer.clusterInstance(instance);
            return resultingClass;
        } catch (Exception ex) {
            ex.printStackTrace();
            return -1;
        }
    }

    public String toString() {
        return "WekaClusterer(" + clusterer.getClass().getSimpleName() + ")";
    }
}
