/*
 * Computes a per-dimension maximum (upper) or minimum (lower) over every vector of every feature
 * list in a set, for use as normalization bounds.
 */
package pl.pelbenix.pwr.feature.normalization;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.dataset.IFeatureListSet;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;

public class NormalizationBound implements IOperator<float[]> {

    private IFeatureListSet featureListSet;
    private boolean upper;

    public NormalizationBound(IFeatureListSet featureListSet, boolean upper) {
        this.featureListSet = featureListSet;
        this.upper = upper;
    }

    private int getFeatureVectorLength() {
        // Takes the dimension count from the first vector of the first list, so the set must hold
        // at least one non-empty list and all vectors must be at least this long.
        return featureListSet.getFeatures(0).get(0).length;
    }

    @Override
    public float[] apply() {
        float[] bound = new float[getFeatureVectorLength()];

        for (int i = 0; i < bound.length; i++) {
            // Starting at the opposite infinity lets the first value seen in each dimension
            // replace it; NaN values never do, since comparisons with NaN are false.
            bound[i] = upper ? Float.NEGATIVE_INFINITY : Float.POSITIVE_INFINITY;
        }

        IFeatureVectorSet features;
        float vector[];

        for (int i = 0; i < featureListSet.size(); i++) {
            features = featureListSet.getFeatures(i);

            for (int f = 0; f < features.size(); f++) {
                vector = features.get(f);

                for (int j = 0; j < bound.length; j++) {

                    if (upper) {
                        if (vector[j] > bound[j]) {
                            bound[j] = vector[j];
                        }
                    }
                    else {
                        if (vector[j] < bound[j]) {
                            bound[j] = vector[j];
                        }
                    }
                }
            }
        }

        return bound;
    }

}
