package pl.pelbenix.pwr.annotation.dictionary;

import java.util.SortedSet;
import java.util.TreeSet;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.annotation.Annotation;

/**
 * Rescaler of annotation.
 *
 */
public class RescaleAnnotationScoresToOne implements IOperator1P<SortedSet<Annotation>, SortedSet<Annotation>> {

    /**
     * Rescale the annotation by dividing each word's score by the first word's score of the annotation.
     *
     * @param annotation ranked annotation
     * @return rescaled annotation
     */
    @Override
    public SortedSet<Annotation> apply(SortedSet<Annotation> annotation) {
        // first() throws NoSuchElementException on an empty set, so at least one word is required.
        double top = annotation.first().getScore();
        SortedSet<Annotation> rescalled = new TreeSet<>();

        for (Annotation word : annotation) {
            // Scores become relative to the first word: for example, 4, 2, 1 become 1.0, 0.5,
            // 0.25.
            Annotation rescalledWord = new Annotation(word.getWord(), word.getScore() / top);
            rescalled.add(rescalledWord);
        }
        return rescalled;
    }
}
