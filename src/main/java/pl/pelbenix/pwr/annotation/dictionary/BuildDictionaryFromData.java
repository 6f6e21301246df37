package pl.pelbenix.pwr.annotation.dictionary;

import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.IOperator1P;

/**
 * Create dictionary from data.
 *
 */
public class BuildDictionaryFromData implements IOperator1P<List<String>, List<List<String>>> {

    /**
     * From known annotations, we build dictionary.
     *
     * @param data known annotations
     * @return resulting dictionary
     */
    @Override
    public List<String> apply(List<List<String>> data) {
        // Words keep the order of their first appearance across all annotations and repeats are
        // skipped. For example, [[a,b],[b,c]] gives [a,b,c], and empty data gives an empty list.
        List<String> dictionary = new ArrayList<>();
        for (List<String> annotation : data) {
            for (String word : annotation) {
                if (!dictionary.contains(word)) {
                    dictionary.add(word);
                }
            }
        }
        return dictionary;
    }
}
