/*
 * Wraps an annotator made by a factory and trains it lazily. setDictionary and setTrainingData
 * only store references; the next apply asks the factory for a new annotator, trains it on the
 * stored dictionary and data, then scores the input. The annotator returns one number per
 * dictionary word, which process pairs with the words by position into a TreeSet ordered by
 * Annotation's comparison, highest score first. Calling setTrainingData again clears the trained
 * flag so the next apply retrains; setDictionary does not clear it, so a new dictionary takes
 * effect only at the next retraining.
 */
package pl.pelbenix.pwr.annotation;

import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import pl.pelbenix.pwr.annotation.optimization.IAnnotatorOptimizer;
import pl.pelbenix.pwr.annotation.optimization.NoAnnotatorOptimization;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;

/**
 * Generic framework of data annotation.
 */
public class GenericAnnotationFramework implements IDataAnnotator<IFeatureVectorSet> {

    private List<String> dictionary;
    private List<IFeatureVectorSet> trainingData;
    private List<List<String>> trainingAnnotations;
    private boolean trained;
    protected IAnnotatorFactory annotatorFactory;
    protected IAnnotator annotator;

    public GenericAnnotationFramework(IAnnotatorFactory annotatorFactory, IAnnotatorOptimizer annotatorOptimizer) {
        this.annotatorFactory = annotatorFactory;
    }

    public GenericAnnotationFramework(IAnnotatorFactory annotatorFactory) {
        this(annotatorFactory, new NoAnnotatorOptimization());
    }

    @Override
    public void setDictionary(List<String> dictionary) {
        this.dictionary = dictionary;
    }

    @Override
    public void setTrainingData(List<IFeatureVectorSet> data, List<List<String>> annotations) {
        trainingData = data;
        trainingAnnotations = annotations;
        trained = false;
    }

    private boolean requiresTraining() {
        return !trained;
    }

    private void train() {
        annotator = annotatorFactory.getAnnotator();
        annotator.train(dictionary, trainingData, trainingAnnotations);
        trained = true;
    }

    /**
     * The returned array needs at least one entry per dictionary word, in dictionary order; entry
     * i is paired with word i.
     */
    private SortedSet<Annotation> process(IFeatureVectorSet data) {
        SortedSet<Annotation> set = new TreeSet<Annotation>();
        double[] ret = annotator.annotate(data);
        int i = 0;
        for (String word : dictionary) {
            set.add(new Annotation(word, ret[i++]));
        }
        return set;
    }

    /**
     * Annotates given data with a distribution over labels.
     *
     * @param data
     *            feature vector set describing data item
     *
     * @return most probable labels sorted by probability (descending)
     */
    @Override
    public SortedSet<Annotation> apply(IFeatureVectorSet data) {
        if (requiresTraining()) {
            System.out.println("Performing GAF training...");
            train();
            System.out.println("GAF training completed.");
        }
        // Training still runs on a null input; only the scoring step is skipped and null is
        // returned.
        if (data != null) {
            return process(data);
        }
        System.out.println("No feature vectors given. Returning NULL.");
        return null;
    }

    @Override
    public String toString() {
        String name = annotatorFactory.toString();
        return name;
    }

}
