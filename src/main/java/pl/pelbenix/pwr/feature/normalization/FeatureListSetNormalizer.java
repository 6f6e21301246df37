/*
 * Wraps a set of feature lists and, on the first call to getFeatures, rescales every vector per
 * dimension to 0..1 using the minimum and maximum found over all lists. The bounds come from two
 * NormalizationBound passes, then FeatureVectorNormalizer overwrites each array returned by the
 * wrapped set's get, so the wrapped set's own data is what changes.
 */
package pl.pelbenix.pwr.feature.normalization;

import pl.pelbenix.pwr.dataset.IFeatureListSet;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;

public class FeatureListSetNormalizer implements IFeatureListSet {

    private IFeatureListSet featureListSet;
    private boolean processed;

    public FeatureListSetNormalizer(IFeatureListSet featureListSet) {
        this.featureListSet = featureListSet;
        this.processed = false;
    }

    private void normalize() {

        if (processed) {
            return;
        }
        // Set before the work starts, so a later call never runs the pass again, even after the
        // exception below.
        processed = true;

        float[] upperBound = (new NormalizationBound(featureListSet, true))
                .apply();
        float[] lowerBound = (new NormalizationBound(featureListSet, false))
                .apply();

        FeatureVectorNormalizer normalizer = new FeatureVectorNormalizer(
                lowerBound, upperBound);

        IFeatureVectorSet features;

        for (int i = 0; i < featureListSet.size(); i++) {
            features = featureListSet.getFeatures(i);

            for (int f = 0; f < features.size(); f++) {
                for (float value : features.get(f)) {
                    if (Float.isNaN(value)) {
                        System.err.println("Nan feature value.");
                        System.err.println("Image number: " + i);
                        System.err.println("Vector number: " + f);
                        throw new IllegalArgumentException("NaN feature value in image " + i + ", vector " + f);
                    }
                }
                normalizer.apply(features.get(f));
            }

        }
    }

    public IFeatureVectorSet getFeatures(int i) {
        normalize();
        // Returns the wrapped set's list, whose vectors now hold the normalized values.
        return featureListSet.getFeatures(i);
    }

    public int size() {
        return featureListSet.size();
    }

    public String toString() {
        return featureListSet.toString();
    }

}
