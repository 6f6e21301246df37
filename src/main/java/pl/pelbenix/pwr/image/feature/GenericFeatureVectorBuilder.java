/*
 * Builds one feature vector per segment by concatenating, in list order, the values each requested
 * provider returns for that segment. Attribute names are collected from the providers only while
 * the first segment is processed. A vector containing NaN is reported on stderr and left out, so
 * the set can have fewer rows than there are segments.
 */
package pl.pelbenix.pwr.image.feature;

import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.feature.MutableFeatureVectorSet;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.roi.IROI;

public class GenericFeatureVectorBuilder implements IOperator<IFeatureVectorSet> {

    private List<IFeatureProvider> requestedFeatures;
    private List<IFeatureProvider> additioanlBuilders;
    private IRGBImage imageData;
    private IROI[] segments;

    public GenericFeatureVectorBuilder(List<IFeatureProvider> requestedFeatures, List<IFeatureProvider> additioanlBuilders, IRGBImage imageData,
            IROI[] segments) {
        this.requestedFeatures = requestedFeatures;
        this.additioanlBuilders = additioanlBuilders;
        this.imageData = imageData;
        this.segments = segments;
        // A null list is replaced with an empty one, so the field is never null after
        // construction.
        if (this.additioanlBuilders == null)
            this.additioanlBuilders = new ArrayList<IFeatureProvider>();
    }

    public IFeatureVectorSet apply() {
        MutableFeatureVectorSet features = new MutableFeatureVectorSet();

        List<String> featureDescriptor = new ArrayList<String>();
        for (int s = 0; s < segments.length; s++) {
            IROI segment = segments[s];

            List<Float> featureValues = new ArrayList<Float>();
            for (int i = 0; i < requestedFeatures.size(); i++) {
                IFeatureProvider requestedFeature = requestedFeatures.get(i);
                // Every provider sees the whole segment array besides the current segment, so it
                // may compare segments.
                float[] values = requestedFeature.getFeatureValues(imageData, segments, segment);
                for (int f = 0; f < values.length; f++)
                    featureValues.add(values[f]);

                // Names are gathered only for segment 0, and setAttributes is called again after
                // each provider with the growing list; the last call holds all names, and with no
                // segments no attributes are set.
                if (s == 0) {
                    String[] featureNames = requestedFeature.getProvidedFeatureNames();
                    for (int f = 0; f < featureNames.length; f++)
                        featureDescriptor.add(featureNames[f]);
                    features.setAttributes(featureDescriptor);
                }
            }

            // A single NaN rejects the whole vector of that segment, while later segments are
            // still processed.
            boolean correct = true;
            for (int i = 0; i < featureValues.size(); i++)
                if (Float.isNaN(featureValues.get(i))) {
                    correct = false;
                    System.err.println("NaN feature generated.");
                    break;
                }

            if (correct)
                features.add(featureValues);

        }

        return features;
    }
}
