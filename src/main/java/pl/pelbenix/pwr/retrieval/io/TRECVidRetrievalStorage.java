package pl.pelbenix.pwr.retrieval.io;

import java.util.List;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.system.Consts;

/**
 * Storage for TREC VID retrieval results. File format for the TREC Video
 * Retrieval evaluation must be files with results for each topic. Sample
 * TRECVID result file:
 *
 * <PRE>
 * 0 1 shot0_1 0 0.2 someID-0001
 * 0 1 shot0_2 1 0.3 someID-0001
 * 0 1 shot0_3 2 0.4 someID-0001
 * 0 1 shot0_4 3 0.5 someID-0001
 * </PRE>
 *
 * The column meaning is like that:
 * <ul>
 * <li>Column1 - query id, more than one query can be done in one run</li>
 * <li>Column2 - fixed identifier</li>
 * <li>Column3 - document name/number/identifier</li>
 * <li>Column4 - rank</li>
 * <li>Column5 - score (system dependant, higher score means higher relevance
 * to the query results</li>
 * <li>Column6 - tag identifying your group and the method which produced the
 * run</li>
 * </ul>
 */
public class TRECVidRetrievalStorage implements IOperator1P<String, List<Object>> {

    /**
     * Query ID, more than one query can be performed within one run
     */
    private int topicNumber;

    /**
     * Fixed value
     */
    private int fixedSecondColumn = 1;

    /**
     * TRECVID RUN Tag, identification of the run method
     */
    private String runTag;

    public TRECVidRetrievalStorage(int topicNumber, String runTag) {
        this.topicNumber = topicNumber;
        this.runTag = runTag;
    }

    public String apply(List<Object> results) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < results.size(); i++) {
            // Each result is written with its toString(). The rank column is the zero-based
            // position, and the score column counts down from the list size, so four results get
            // ranks 0..3 and scores 4,3,2,1. An empty list yields an empty string.
            Object result = results.get(i);
            String line = "";
            line = line + topicNumber;
            line = line + " ";
            line = line + fixedSecondColumn;
            line = line + " ";
            line = line + result;
            line = line + " ";
            line = line + i;
            line = line + " ";
            line = line + (results.size() - i);
            line = line + " ";
            line = line + runTag;
            // Every line, including the last, ends with Consts.NEW_LINE.
            builder.append(line + Consts.NEW_LINE);
        }
        return builder.toString();
    }

}
