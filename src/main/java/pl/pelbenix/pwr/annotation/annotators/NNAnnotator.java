package pl.pelbenix.pwr.annotation.annotators;

import java.util.List;

import pl.pelbenix.pwr.annotation.IAnnotator;
import pl.pelbenix.pwr.annotation.IAnnotatorFactory;
import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.vector.basic.DoubleVectorSmallestValueIndex;

/**
 * A nearest-neighbor annotator
 * 
 * 
 */
public class NNAnnotator implements IAnnotator, IAnnotatorFactory {

    /**
     * The dictionary of words
     */
    private List<String> dictionary;

    /**
     * Training data - feature vector sets
     */
    private List<IFeatureVectorSet> trainingData;

    /**
     * Training data - annotations
     */
    private List<List<String>> trainingAnnotations;

    /**
     * The distance operator used for distance calculations between feature vector sets
     */
    private IDoubleOperator2P<IFeatureVectorSet, IFeatureVectorSet> distance;

    /**
     * The operator used to find the lowest distance between an image and the set of training images
     */
    private DoubleVectorSmallestValueIndex minSearch = new DoubleVectorSmallestValueIndex();

    /**
     * The basic constructor
     * 
     * @param distance
     *            - the distance operator
     */
    public NNAnnotator(IDoubleOperator2P<IFeatureVectorSet, IFeatureVectorSet> distance) {
        this.distance = distance;
    }

    /**
     * Scores are binary: 1 for each dictionary word of the single nearest training image and 0 for
     * every other word. Distances to all training images are computed on each call.
     */
    @Override
    public double[] annotate(IFeatureVectorSet query) {
        double[] distances = new double[trainingData.size()];

        // calculate the distances to all the training examples
        for (int i = 0; i < trainingData.size(); i++) {
            distances[i] = distance.applyDouble(query, trainingData.get(i));
        }

        // find the best match
        int minIndex = minSearch.applyInt(distances);

        // get the tags of the image with minimum distance to the query
        List<String> annotation = trainingAnnotations.get(minIndex);

        // create the annotation probabilities
        double[] probs = new double[dictionary.size()];
        for (String word : annotation) {
            // get the index of the word in the dictionary (it might be the case, that the training data contains words
            // which are not present in the dictionary)
            int dictIndex = dictionary.indexOf(word);

            if (dictIndex >= 0) {
                // The score is set to 1 rather than added to, so a word repeated in the annotation
                // still scores 1.
                probs[dictIndex] = 1;
            }
        }

        return probs;
    }

    @Override
    public void train(List<String> dictionary, List<IFeatureVectorSet> vectors, List<List<String>> annotations) {
        // Stores references only. Later changes to these lists by the caller change what annotate
        // sees.
        this.dictionary = dictionary;
        trainingData = vectors;
        trainingAnnotations = annotations;
    }

    @Override
    public IAnnotator getAnnotator() {
        // Returns a new, untrained instance that shares the same distance operator.
        return new NNAnnotator(distance);
    }

    @Override
    public String toString() {
        return "NNAnnotator(" + distance.toString() + ")";
    }
}
