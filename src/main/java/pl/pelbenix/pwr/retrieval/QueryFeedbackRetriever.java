/*
 * Stores a distance evaluator, a list of image signatures and a result count, and builds two
 * RetrievalDistanceRanker instances: one keeps numberOfResults entries and the other keeps up to
 * 100.
 */
package pl.pelbenix.pwr.retrieval;

import java.util.List;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.image.basic.ImageSignature;

public class QueryFeedbackRetriever implements IOperator1P<int[], ImageSignature>
{
    private int numberOfResults;
    private RetrievalDistanceRanker ranker;
    private RetrievalDistanceRanker largerRanker;
    private IOperator2P<Double, ImageSignature, ImageSignature> distanceEvaluator;
    private List<ImageSignature> dataSet;
    
    public QueryFeedbackRetriever(IOperator2P<Double, ImageSignature, ImageSignature> distanceEvaluator, List<ImageSignature> dataSet, int numberOfResults)
    {
        this.numberOfResults = numberOfResults;
        this.distanceEvaluator = distanceEvaluator;
        this.dataSet = dataSet;
        
        // The larger ranker is capped at 100 whatever numberOfResults is.
        largerRanker = new RetrievalDistanceRanker(100);
        // A numberOfResults of zero or less makes this ranker keep every result.
        ranker = new RetrievalDistanceRanker(this.numberOfResults);
    }
    
    @Override
    public int[] apply(ImageSignature query)
    {
        return null;
    }
    

}
