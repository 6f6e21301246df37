package pl.pelbenix.pwr.annotation.dictionary;

import java.util.SortedSet;
import java.util.TreeSet;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.annotation.Annotation;

/**
 * Top-N selection algorithm for annotation.
 *
 */
public class TopNSelection implements IOperator1P<SortedSet<Annotation>, SortedSet<Annotation>> {

    /**
     * How many words we want to be in the annotation.
     */
    private int words;

    /**
     * Ctror.
     * 
     * @param words how large should the annotation be
     */
    public TopNSelection(int words) {
        this.words = words;
    }

    /**
     * Simply take the first n words of the ranked annotation. It's top selection of ranked words, this is why ranked
     * annotation is requested.
     *
     * @param annotation annotation to process
     * @return prepared annotation
     */
    @Override
    public SortedSet<Annotation> apply(SortedSet<Annotation> annotation) {
        SortedSet<Annotation> limited = new TreeSet<>();
        // With 0 the result is empty. A negative count never reaches 0, so every word is kept.
        int counter = words;
        // Words are taken in the input's iteration order, so a score-ranked set keeps its N best.
        // Fewer words than N returns all of them.
        for (Annotation rankedWord : annotation) {

            if (counter == 0) {
                break;
            } else {
                limited.add(rankedWord);
                counter--;
            }
        }
        return limited;
    }
}
