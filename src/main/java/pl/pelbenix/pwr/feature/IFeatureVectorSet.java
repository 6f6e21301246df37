/*
 * Indexed read access to float feature vectors and their attribute names.
 */
package pl.pelbenix.pwr.feature;

public interface IFeatureVectorSet {

    public int size();

    public float[] get(int i);

    public float[][] getAll();

    public abstract String[] getAttributes();

}
