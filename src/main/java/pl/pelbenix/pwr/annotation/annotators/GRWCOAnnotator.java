package pl.pelbenix.pwr.annotation.annotators;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.annotation.IAnnotator;
import pl.pelbenix.pwr.annotation.IAnnotatorFactory;
import pl.pelbenix.pwr.annotation.optimization.GRWCO;
import pl.pelbenix.pwr.annotation.optimization.IAnnotatorOptimizer;
import pl.pelbenix.pwr.basic.Pair;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;

/**
 * This annotator is a tensioned version of another annotator. The tension factors are determined by the GRWCO
 * optimizer
 */
public class GRWCOAnnotator implements IAnnotator, IAnnotatorFactory, Serializable {
    private static final long serialVersionUID = 6280155652820475656L;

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
     * The annotator that is to be optimized
     */
    private IAnnotatorFactory annotatorFactory;

    /**
     * The optimizer used to optimize the annotator
     */
    private IAnnotatorOptimizer annotatorOptimizer;

    /**
     * The multipliers for different words, as determined by the optimizer
     */
    private double[] optimizationFactors;

    /**
     * The current most optimized model of the annotator
     */
    private IAnnotator optimizedAnnotator;

    /**
     * The split count used in train is taken from this optimizer through getNumberOfSplits, so
     * train does not fix the number of splits itself.
     */
    public GRWCOAnnotator(IAnnotatorFactory annotatorFactory) {
        this.annotatorFactory = annotatorFactory;
        annotatorOptimizer = new GRWCO(5);
    }

    /**
     * Scales the base scores word by word. For example, a base score of 2.0 with a factor of 0.5
     * gives 1.0. The array from the inner annotator is changed in place. train must run first, and
     * the result may not be longer than optimizationFactors.
     */
    @Override
    public double[] annotate(IFeatureVectorSet vectors) {
        double[] result = optimizedAnnotator.annotate(vectors);

        for (int i = 0; i < result.length; i++) {
            result[i] *= optimizationFactors[i];
        }

        return result;
    }

    /**
     * Every factor starts at 1.0, so until optimization runs the scaling leaves the scores
     * unchanged. There is one factor per dictionary word.
     */
    private void resetOptimizationFactors() {
        optimizationFactors = new double[dictionary.size()];

        for (int i = 0; i < optimizationFactors.length; i++) {
            optimizationFactors[i] = 1.0;
        }
    }

    /**
     * Prepares one of splits in the optimization set
     * 
     * @param modulo
     *            - the number of subsplits
     * @param value
     *            - the index of the subsplit (0 <= value < N)
     * @param training
     *            if TRUE parts different to the specified subsplit are selected, otherwise the the specified subsplit is
     *            selected
     * @return the split
     */
    private Pair<List<IFeatureVectorSet>, List<List<String>>> prepareSetSplit(int modulo, int value, boolean training) {
        // Splits by index modulo, so the held-out items are spread evenly through the list. For
        // example, 10 items with modulo 5 and value 2 give test items 2 and 7 and training items
        // for the other 8. Vectors and annotations are added together, which keeps them paired by
        // position. A modulo of 0 throws ArithmeticException.
        List<IFeatureVectorSet> featureVectors = new ArrayList<IFeatureVectorSet>();
        List<List<String>> annotations = new ArrayList<List<String>>();

        for (int i = 0; i < trainingData.size(); i++) {
            if (training) {
                // training
                if (i % modulo != value) {
                    featureVectors.add(trainingData.get(i));
                    annotations.add(trainingAnnotations.get(i));
                }
            } else {
                // test (NOT training)
                if (i % modulo == value) {
                    featureVectors.add(trainingData.get(i));
                    annotations.add(trainingAnnotations.get(i));
                }
            }
        }

        return new Pair<List<IFeatureVectorSet>, List<List<String>>>(featureVectors, annotations);
    }

    /**
     * Cross-validation: for each split, a fresh annotator is trained on the other splits and
     * scores the held-out split. The optimizer tunes factors against those scores. The per-split
     * factors are then averaged.
     */
    @Override
    public void train(List<String> dictionary, List<IFeatureVectorSet> vectors, List<List<String>> annotations) {
        this.dictionary = dictionary;
        trainingData = vectors;
        trainingAnnotations = annotations;

        // reset the optimization factors
        resetOptimizationFactors();

        // do the optimization
        int splits = annotatorOptimizer.getNumberOfSplits();
        // One row per split, filled by the optimizer in the loop below.
        double[][] partialOptimizationFactors = new double[splits][];

        // check, how good the annotator performs on each split (the annotator, trained on all the remaining splits and
        // not the split itself)
        for (int split = 0; split < splits; split++) {
            System.out.println("Executing subsplit " + split + " of " + splits);

            // splitting into half-training / half-test
            Pair<List<IFeatureVectorSet>, List<List<String>>> halfTrainingData = prepareSetSplit(splits, split, true);
            Pair<List<IFeatureVectorSet>, List<List<String>>> halfTestData = prepareSetSplit(splits, split, false);

            // calling the factory to get a basic annotator
            IAnnotator annotator = annotatorFactory.getAnnotator();

            // training on the half-training set
            annotator.train(dictionary, halfTrainingData.getFirst(), halfTrainingData.getSecond());

            List<List<String>> testAnnotations = halfTestData.getSecond();
            List<IFeatureVectorSet> testVectors = halfTestData.getFirst();

            // checking the results
            double[][] results = new double[testVectors.size()][this.dictionary.size()];
            // Each row is replaced by the array that annotate returns, so its length is set by the
            // inner annotator.
            for (int image = 0; image < testVectors.size(); image++) {
                System.out.println("Annotating " + image + " image of " + testVectors.size());
                IFeatureVectorSet annotatedImage = testVectors.get(image);
                results[image] = annotator.annotate(annotatedImage);
            }

            // copy the dictionary to a list
            List<String> listDictionary = new ArrayList<String>();
            // The optimizer gets its own list instead of the dictionary passed to train.
            // optimizationFactors is not reassigned inside this loop, so every split passes the
            // same array to optimize.
            for (String word : this.dictionary) {
                listDictionary.add(word);
            }

            // optimize
            partialOptimizationFactors[split] = annotatorOptimizer.optimize(optimizationFactors, results,
                    testAnnotations, listDictionary);
        }

        // set the proper optimization factors
        // just average the results
        if (splits > 0) {
            // Each factor becomes the mean over the splits. For example, 0.8, 1.0, 1.2, 1.0 and
            // 1.0 give 1.0. Every partial array must be at least as long as the dictionary. With
            // zero splits the factors stay at 1.0.
            for (int i = 0; i < optimizationFactors.length; i++) {
                // The array still holds the starting values, so it is cleared before summing.
                optimizationFactors[i] = 0.0;

                for (int split = 0; split < splits; split++) {
                    optimizationFactors[i] += partialOptimizationFactors[split][i];
                }

                optimizationFactors[i] = optimizationFactors[i] / splits;
            }
        }

        // The model used by annotate is trained on all the data and is separate from the per-split
        // models.
        optimizedAnnotator = annotatorFactory.getAnnotator();
        optimizedAnnotator.train(dictionary, vectors, annotations);
    }

    /**
     * Returns the internal array itself, so changes made by the caller also change what annotate
     * produces.
     */
    public double[] getGRWCOFactors() {
        return optimizationFactors;
    }

    /**
     * Skips the cross-validation and uses the given factors as they are. They must be at least as
     * long as the annotate results.
     */
    public void train(List<String> dictionary, List<IFeatureVectorSet> vectors, List<List<String>> annotations,
            double[] factors) {
        this.dictionary = dictionary;
        trainingData = vectors;
        trainingAnnotations = annotations;

        optimizationFactors = factors;
        optimizedAnnotator = annotatorFactory.getAnnotator();
        optimizedAnnotator.train(dictionary, vectors, annotations);

    }

    /**
     * The new instance shares the factory but is untrained and carries no factors.
     */
    @Override
    public IAnnotator getAnnotator() {
        return new GRWCOAnnotator(annotatorFactory);
    }

    @Override
    public String toString() {
        return annotatorFactory.toString() + "+" + annotatorOptimizer.toString();
    }
}
