/*
 * Ranks every image signature in a data set by its distance to a query. apply runs the distance
 * evaluator from the query to each item and wraps each value with the item's position in a
 * RetrievalResult. It then passes the list to a RetrievalDistanceRanker built with
 * numberOfResults, which sorts by ascending distance and trims the list.
 */
package pl.pelbenix.pwr.retrieval;

import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.image.basic.ImageSignature;

public class SimpleDistanceRetriever implements IOperator1P<List<RetrievalResult>, ImageSignature>
{
    private int numberOfResults;
    private RetrievalDistanceRanker ranker;
    private IOperator2P<Double, ImageSignature, ImageSignature> distanceEvaluator;
    private List<ImageSignature> dataSet;
    
    public SimpleDistanceRetriever(IOperator2P<Double, ImageSignature, ImageSignature> distanceEvaluator, List<ImageSignature> dataSet, int numberOfResults)
    {
        this.numberOfResults = numberOfResults;
        this.distanceEvaluator = distanceEvaluator;
        this.dataSet = dataSet;
        
        ranker = new RetrievalDistanceRanker(this.numberOfResults); 
    }
    
    public List<RetrievalResult> apply(ImageSignature query)
    {
        List<RetrievalResult> results = new ArrayList<RetrievalResult>();
        
        for (int i = 0; i < dataSet.size(); i++)
        {
            // The stored index is the position in dataSet, so results map back to items only while
            // that list is unchanged.
            ImageSignature descriptor = dataSet.get(i);
            
            // The evaluator returns a boxed Double; a null return fails when it is unboxed.
            double distance = distanceEvaluator.apply(query, descriptor);
            results.add(new RetrievalResult(distance, i));
        }
        
        // For example, distances 0.7, 0.2 and 0.5 with numberOfResults 2 return indices 1 and then
        // 2.
        return ranker.apply(results);
    }
    
    @Override
    public String toString()
    {
        // Only the evaluator appears in the text, through its own toString.
        return new StringBuilder("SimpleDistanceRetriever(").append(distanceEvaluator).append(")").toString();
    }

}
