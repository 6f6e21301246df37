/*
 * Scores how closely two rankings agree with the C-Score: each item earns a weight from its
 * position in the first ranking, counting down from the first ranking's length, and that weight is
 * multiplied by the item's weight in the second ranking. The products are summed and divided by
 * the sum of squares 1..n, so identical rankings give 1.0. For example, [5,3] against [3,5] gives
 * (2·1 + 1·2) / (1 + 4) = 0.8. Items missing from the second ranking add zero. applyRank applies
 * the same rule to RetrievalResult lists, matching them by retrieval index.
 */
package pl.pelbenix.pwr.retrieval.rank;

import java.util.List;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.retrieval.RetrievalResult;

/**
 * COMPARISON MEASURES BETWEEN RANKINGS Technique : C-Score
 * Use raking with best rank as a first one
 */
public class CScoreRankComparison implements IDoubleOperator2P<int[], int[]> {

    public double applyDouble(int rank1[], int rank2[]) {

        int rankSize = rank1.length;
        double sum = 0.0;
        for (int i = 0; i < rank1.length; i++) {

            int s1 = rankSize - i;
            int s2 = 0;
            for (int j = 0; j < rank2.length; j++)
                if (rank2[j] == rank1[i])
                    s2 = rankSize - j;
            sum += s1 * s2;
        }
        double div = 0.0f;
        for (int i = 1; i <= rankSize; i++)
            div += (i * i);
        return sum / div;
    }

    public Double apply(int rank1[], int rank2[]) {
        return this.applyDouble(rank1, rank2);
    }

    public double applyRank(List<RetrievalResult> rank1, List<RetrievalResult> rank2) {

        int rankSize = rank1.size();
        double sum = 0.0;
        for (int i = 0; i < rank1.size(); i++) {

            int s1 = rankSize - i;
            int s2 = 0;
            for (int j = 0; j < rank2.size(); j++)
                if (rank2.get(j).getRetrievalIndex() == rank1.get(i).getRetrievalIndex())
                    s2 = rankSize - j;
            sum += s1 * s2;
        }
        double div = 0.0f;
        for (int i = 1; i <= rankSize; i++)
            div += (i * i);
        return sum / div;
    }

}
