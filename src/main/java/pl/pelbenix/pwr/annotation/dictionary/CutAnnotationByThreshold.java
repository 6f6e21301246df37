package pl.pelbenix.pwr.annotation.dictionary;

import java.util.SortedSet;
import java.util.TreeSet;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.annotation.Annotation;

/**
 * Cut annotation selecting words which have score > threshold.
 *
 */
public class CutAnnotationByThreshold implements IOperator1P<SortedSet<Annotation>, SortedSet<Annotation>> {

    /**
     * Threshold.
     */
    private double threshold;

    /**
     * Ctror.
     * 
     * @param threshold threshold to use
     */
    public CutAnnotationByThreshold(double threshold) {
        this.threshold = threshold;
    }

    /**
     * Cut the ranked annotation words with a strict threshold applied.
     *
     * @param annotation ranked annotation
     * @return cut annotation
     */
    @Override
    public SortedSet<Annotation> apply(SortedSet<Annotation> annotation) {
        // A new set is built and the input is left untouched. Order follows Annotation's natural
        // ordering through TreeSet.
        SortedSet<Annotation> cut = new TreeSet<>();
        for (Annotation word : annotation) {
            // The test is strictly greater: with threshold 0.5, a score of exactly 0.5 is dropped
            // and 0.7 is kept.
            if (word.getScore() > threshold) {
                cut.add(word);
            }
        }
        return cut;
    }
}
