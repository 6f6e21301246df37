package pl.pelbenix.pwr.annotation.dictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.annotation.Annotation;

/**
 * Flatten the ranked annotation (non-ranked annotation).
 *
 */
public class FlattenAnnotation implements IOperator1P<List<String>, SortedSet<Annotation>> {

    /**
     * From ranked annotation (words sorted by their score) get only words without scores.
     *
     * @param annotation ranked annotation
     * @return list of words without their scores
     */
    @Override
    public List<String> apply(SortedSet<Annotation> annotation) {
        // Words come out in the set's iteration order, so the ranking is kept while the scores are
        // dropped. An empty set gives an empty list.
        List<String> flatAnnotation = new ArrayList<>();
        for (Annotation rankedWord : annotation) {
            flatAnnotation.add(rankedWord.getWord());
        }
        return flatAnnotation;
    }
}
