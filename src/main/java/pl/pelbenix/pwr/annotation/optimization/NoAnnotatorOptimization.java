package pl.pelbenix.pwr.annotation.optimization;

import java.util.List;

/**
 * No optimization algorithm class.
 *
 */
public class NoAnnotatorOptimization implements IAnnotatorOptimizer {

    /**
     * @return 0 - none split when optimizing the algorithm.
     */
    @Override
    public int getNumberOfSplits() {
        // Nothing is optimized, so no split of the input data is needed.
        return 0;
    }

    /**
     * Null returning.
     *
     * @param factors factors of invocator
     * @param probs probabilities of the final selection, got from the classification
     * @param annotations annotations to use
     * @param dictionary dictionary
     * @return null
     */
    @Override
    public double[] optimize(double[] factors, double[][] probs, List<List<String>> annotations, List<String> dictionary) {
        // Returns null instead of factors, so callers must check for null before using the result.
        return null;
    }

    /**
     * see also {@link Object#toString()}.
     *
     * @return empty string
     */
    @Override
    public String toString() {
        return "";
    }
}
