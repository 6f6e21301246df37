package pl.pelbenix.pwr.annotation.dictionary;

import java.util.List;
import java.util.SortedSet;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.annotation.Annotation;

/**
 * Score the correct words of the proposed ranked annotation.
 *
 */
public class ScoreCorrect implements IOperator2P<Integer, SortedSet<Annotation>, List<String>> {

    /**
     * Checks how many correct words have been proposed in associated annotation. Annotation must be limited to a reasonable scope to make any
     * sense in this function.
     *
     * @param resultedAnnotation annotation selected for the given file data
     * @param expectedAnnotation expected target annotation
     * @return number of correctly proposed words
     */
    @Override
    public Integer apply(SortedSet<Annotation> resultedAnnotation, List<String> expectedAnnotation) {
        int counter = 0;
        // Each proposed word adds at most one, so the result never exceeds the proposal size.
        // Repeats in the expected list do not raise the count, and an empty proposal gives 0.
        for (Annotation rankedWord : resultedAnnotation) {
            String word = rankedWord.getWord();
            if (expectedAnnotation.contains(word)) {
                counter++;
            }
        }
        return counter;
    }
}
