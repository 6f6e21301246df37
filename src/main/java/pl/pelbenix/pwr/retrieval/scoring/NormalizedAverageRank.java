package pl.pelbenix.pwr.retrieval.scoring;

import pl.pelbenix.pwr.basic.IDoubleOperator;

/**
 * Normalized average rank of the relevant images in a ranking of the whole
 * collection: 0 when they are all ranked first, near 1 when they are all last.
 */
public class NormalizedAverageRank implements IDoubleOperator {

    /** Ranks (from 1) of the relevant images. */
    private int[] relevantRanks;

    /** Size of the ranked collection. */
    private int collectionSize;

    public NormalizedAverageRank(int[] relevantRanks, int collectionSize) {
        this.relevantRanks = relevantRanks;
        this.collectionSize = collectionSize;
    }

    public float applyDouble() {
        int relevant = relevantRanks.length;
        double sum = 0;
        for (int rank : relevantRanks) {
            sum += rank;
        }
        return (float) ((sum - relevant * (relevant + 1) / 2.0) / ((double) collectionSize * relevant));
    }

    public Float apply() {
        return this.applyDouble();
    }

}
