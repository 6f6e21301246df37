package pl.pelbenix.pwr.annotation.distance;

import java.util.List;

/**
 * Simple distance function for String lists.
 *
 */
public class StringListDistance {

    /**
     * Dictionary of all comparable words.
     */
    private List<String> dictionary;

    /**
     * Ctror.
     * 
     * @param dictionary dictionary containing all words to be compared
     */
    public StringListDistance(List<String> dictionary) {
        this.dictionary = dictionary;
    }

    /**
     * Calculate distance between two annotations: 1 - (number of dictionary words in both) / (size of the first annotation).
     *
     * @param annotation1 annotation 1 to compare
     * @param annotation2 annotation 2 to compare
     * @return distance number
     */
    public double apply(List<String> annotation1, List<String> annotation2) {
        // Presence is tested per dictionary word, so repeats inside either list count only once in
        // the numerator.
        double similarity = 0;

        // for each word in dictionary check if present in both annotations
        for (String word : dictionary) {
            double score1 = 0;
            double score2 = 0;
            for (String word1 : annotation1) {
                if (word1.equals(word)) {
                    score1 = 1;
                }
            }
            for (String word2 : annotation2) {
                if (word2.equals(word)) {
                    score2 = 1;
                }
            }
            if (score1 == 1 && score2 == 1) {
                similarity++;
            }
        }
        // Repeats do count in the first list's size: [x,x,y] against [x] gives 1 - 1/3, about
        // 0.67. Swapping the arguments changes the result, and an empty first list gives 1.
        int size = annotation1.size();
        if (size == 0) {
            return 1.00;
        }

        double distance = 1.00 - (similarity / size);
        return distance;
    }
}
