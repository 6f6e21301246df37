/*
 * Collects feature vectors in insertion order in a growable list, accepting either float arrays or
 * boxed Float lists, and keeps an optional array of attribute names that is set separately.
 */
package pl.pelbenix.pwr.feature;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MutableFeatureVectorSet implements IFeatureVectorSet {

    private List<float[]> featureValues = null;
    private String[] attributes = null;

    public MutableFeatureVectorSet() {
        featureValues = new ArrayList<float[]>();
    }

    /**
     * Stores the array itself, so later changes by the caller show through get and getAll.
     */
    public void add(float[] values) {
        featureValues.add(values);
    }

    /**
     * Copies into a new primitive array; a null element fails on unboxing.
     */
    public void add(List<Float> values) {
        float[] array = new float[values.size()];
        for (int i = 0; i < values.size(); i++) {
            array[i] = values.get(i);
        }
        featureValues.add(array);
    }

    public float[] get(int i) {
        return featureValues.get(i);
    }

    @Override
    public int size() {
        return featureValues.size();
    }

    public void setAttributes(String[] attributes) {
        this.attributes = attributes;
    }

    public void setAttributes(List<String> attributes) {
        this.attributes = new String[attributes.size()];
        for (int i = 0; i < attributes.size(); i++) {
            this.attributes[i] = attributes.get(i);
        }
    }

    public String[] getAttributes() {
        return attributes;
    }

    public Iterator<float[]> iterator() {
        return featureValues.iterator();
    }

    /**
     * Builds a new outer array on each call, but its rows are the stored vectors themselves.
     */
    public float[][] getAll() {
        return featureValues.toArray(new float[0][]);
    }

}
