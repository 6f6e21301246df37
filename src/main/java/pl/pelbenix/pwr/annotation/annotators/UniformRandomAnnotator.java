package pl.pelbenix.pwr.annotation.annotators;

import java.util.List;
import java.util.Random;

import pl.pelbenix.pwr.annotation.IAnnotator;
import pl.pelbenix.pwr.annotation.IAnnotatorFactory;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;

/**
 * A baseline annotator: every word of the dictionary gets a score drawn
 * uniformly from [0, 1), whatever the image.
 */
public class UniformRandomAnnotator implements IAnnotator, IAnnotatorFactory {

    /**
     * The dictionary of words
     */
    private List<String> dictionary;

    private Random random = new Random();

    @Override
    public double[] annotate(IFeatureVectorSet vectors) {
        double[] probs = new double[dictionary.size()];
        for (int w = 0; w < probs.length; w++) {
            probs[w] = random.nextDouble();
        }
        return probs;
    }

    @Override
    public void train(List<String> dictionary, List<IFeatureVectorSet> vectors, List<List<String>> annotations) {
        this.dictionary = dictionary;
    }

    @Override
    public IAnnotator getAnnotator() {
        return new UniformRandomAnnotator();
    }

    @Override
    public String toString() {
        return "UniformRandom";
    }
}
