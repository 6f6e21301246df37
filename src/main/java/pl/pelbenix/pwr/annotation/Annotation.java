/*
 * Pairs a word with a double score, which is NaN when none is given. Equality looks only at the
 * word, while ordering puts higher scores first and breaks ties by the word.
 */
package pl.pelbenix.pwr.annotation;

import java.io.Serializable;

public class Annotation implements Serializable, Comparable<Annotation> {

    private static final long serialVersionUID = 2639809736889111552L;
    private String word;
    private double score;

    public Annotation(String word) {
        this.word = word;
        this.score = Double.NaN;
    }

    public Annotation(String word, double probability) {
        this.word = word;
        this.score = probability;
    }

    /**
     * @return word value of this pair
     */
    public String getWord() {
        return word;
    }

    /**
     * @return numerical value (usually probability) of this pair
     */
    public double getScore() {
        return score;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Annotation) {
            Annotation a = (Annotation) o;
            return word.equals(a.word);
        }
        return false;
    }

    @Override
    public int compareTo(Annotation a) {
        // The arguments are swapped so higher scores sort first: scores 0.9 and 0.3 put 0.9 ahead.
        // Double.compare ranks NaN above every number, so unscored entries come first.
        int res = Double.compare(a.score, score);
        if (res == 0) {
            res = word.compareTo(a.word);
        }
        return res;
    }

    @Override
    public String toString() {
        if (Double.isNaN(score)) {
            return word;
        }
        // Scored form, e.g. word sky with score 0.25 gives (sky,0.25).
        return new StringBuilder("(").append(word).append(",").append(score).append(")").toString();
    }
}
