package pl.pelbenix.pwr.annotation.dictionary;

import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import pl.pelbenix.pwr.annotation.Annotation;

/**
 * Limit the annotation to dictionary words.
 *
 */
public class FilterAnnotation {

    /**
     * Dictionary to use.
     */
    private List<String> dictionary;

    /**
     * Ctror.
     * 
     * @param dictionary dictionary to use
     */
    public FilterAnnotation(List<String> dictionary) {
        // The given list reference is kept, so later changes to that list change what apply keeps.
        this.dictionary = dictionary;
    }

    /**
     * Limit the annotation words to dictionary set.
     *
     * @param annotation annotation to limit
     * @return limited annotation.
     */
    public SortedSet<Annotation> apply(SortedSet<Annotation> annotation) {
        SortedSet<Annotation> limited = new TreeSet<>();

        for (Annotation rankedWord : annotation) {
            // Words match exactly and case-sensitively through String.equals. Words outside the
            // dictionary are dropped and the input set is not modified.
            if (dictionary.contains(rankedWord.getWord())) {
                limited.add(rankedWord);
            }
        }
        return limited;
    }
}
