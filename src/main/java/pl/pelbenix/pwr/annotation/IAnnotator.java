package pl.pelbenix.pwr.annotation;

import java.util.List;

import pl.pelbenix.pwr.feature.IFeatureVectorSet;

/**
 * Interface of annotator operator.
 */
public interface IAnnotator {

    /**
     * Training with given feature vectors and annotations.
     *
     * @param dictionary
     *            distinct words of annotations
     * @param trainingVectors
     *            feature vectors associated with dotaset data items
     * @param trainingAnnotations
     *            list of annotations for each dataset data item
     */
    void train(List<String> dictionary, List<IFeatureVectorSet> trainingVectors, List<List<String>> trainingAnnotations);

    /**
     * Annotating using dictionary of words and feature vectors of item to be
     * annotated.
     *
     * @param vectors
     *            vecotr set describing item
     * @return distribution of labels
     */
    double[] annotate(IFeatureVectorSet vectors);
}
