package pl.pelbenix.pwr.annotation.distance;

import java.util.List;
import java.util.SortedSet;

import pl.pelbenix.pwr.annotation.Annotation;

/**
 * Simple distance function for annotations.
 *
 */
public class SimpleAnnotationDistance {

    /**
     * Dictionary of all comparable words.
     */
    private List<String> dictionary;

    /**
     * Ctror.
     * 
     * @param dictionary dictionary containing all words to be compared
     */
    public SimpleAnnotationDistance(List<String> dictionary) {
        this.dictionary = dictionary;
    }

    /**
     * Calculate distance between two annotations: 1 - (number of dictionary words in both) / (size of the first annotation).
     *
     * @param annotation1 annotation 1 to compare
     * @param annotation2 annotation 2 to compare
     * @return distance number
     */
    public double apply(SortedSet<Annotation> annotation1, SortedSet<Annotation> annotation2) {
        // Only dictionary words count as shared, and a word repeated in the dictionary is counted
        // once per repetition.
        double similarity = 0;
        // for each word in dictionary check if present in both annotations
        for (String word : dictionary) {
            double score1 = 0;
            double score2 = 0;
            for (Annotation rankedWord1 : annotation1) {
                if (rankedWord1.getWord().equals(word)) {
                    score1 = 1;
                }
            }
            for (Annotation rankedWord2 : annotation2) {
                if (rankedWord2.getWord().equals(word)) {
                    score2 = 1;
                }
            }
            if (score1 == 1 && score2 == 1) {
                similarity++;
            }
        }

        // Only the first annotation's size is used, so the measure is asymmetric. For {x,y,z,w}
        // against {x,y} it is 1 - 2/4 = 0.5; swapped it is 0. An empty first annotation gives 1.
        int size = annotation1.size();
        if (size == 0) {
            return 1.00;
        }

        double distance = 1.00 - (similarity / size);
        return distance;
    }
}
