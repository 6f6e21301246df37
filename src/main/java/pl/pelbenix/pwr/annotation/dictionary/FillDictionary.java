package pl.pelbenix.pwr.annotation.dictionary;

import java.util.List;

import pl.pelbenix.pwr.IOperator2P;

/**
 * Creates a list of dictionary words.
 *
 */
public class FillDictionary implements IOperator2P<List<String>, List<String>, List<String>> {

    /**
     * Adds the annotation words missing from the dictionary to it.
     *
     * @param dictionary dictionary of words
     * @param annotation annotation whose words populate the dictionary
     * @return extended dictionary
     */
    @Override
    public List<String> apply(List<String> dictionary, List<String> annotation) {
        // The passed list itself is extended and returned, so the caller's dictionary changes. New
        // words are appended in annotation order and repeats are skipped.
        for (String word : annotation) {
            if (!dictionary.contains(word)) {
                dictionary.add(word);
            }
        }
        return dictionary;
    }
}
