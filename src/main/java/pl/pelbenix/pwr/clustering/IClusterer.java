/*
 * Contract for clustering rows of float data and then assigning new samples.
 */
package pl.pelbenix.pwr.clustering;

public interface IClusterer {

    public int[] cluster(float[][] data);

    public int[] getClustersAssignment();

    public int getCluster(float[] sample);

}
