/*
 * Sorts retrieval results by ascending distance, using RetrievalResult's ordering, and trims them
 * to the configured count.
 */
package pl.pelbenix.pwr.retrieval;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.pelbenix.pwr.IOperator1P;

public class RetrievalDistanceRanker implements IOperator1P<List<RetrievalResult>, List<RetrievalResult>>
{
    private int numberOfResults;
    
    public RetrievalDistanceRanker(int numberOfResults)
    {
        this.numberOfResults = numberOfResults;
    }
    
    public List<RetrievalResult> apply(List<RetrievalResult> results)
    {
        List<RetrievalResult> processedResults = new ArrayList<RetrievalResult>();
        
        // Copying into a new list leaves the caller's list in its original order.
        processedResults.addAll(results);
        Collections.sort(processedResults);
        
        // A count of zero or less disables trimming; for example, a count of 10 with 4 results
        // returns all 4.
        if (numberOfResults > 0)
        {
            // subList returns a view backed by processedResults, not a separate list.
            List<RetrievalResult> limitedResults = processedResults.subList(0, Math.min(numberOfResults, processedResults.size()));
            return limitedResults;
        }
        return processedResults;
    }

}
