package pl.pelbenix.pwr.annotation.optimization;

import java.util.List;

/**
 * Interface of annotator optimizer.
 *
 */
public interface IAnnotatorOptimizer {

    /**
     * Optimize the annotation with given algorithm.
     *
     * @param currentFactors current point in class' factors simplex
     * @param probs set of files and annotations probabilities, got from classification
     * @param annotations known labelled files - provides the goal
     * @param dictionary list of all words used
     * @return new best coordinates within the simplex
     */
    double[] optimize(double[] currentFactors, double[][] probs, List<List<String>> annotations, List<String> dictionary);


    /**
     * How many splits of input data are used in the particular optimization algorithm.
     *
     * @return number of splits
     */
    int getNumberOfSplits();
}
