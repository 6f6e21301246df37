/*
 * Pairs a distance with the index of the data-set item it was measured for; results order by
 * distance, so sorting puts the closest item first.
 */
package pl.pelbenix.pwr.retrieval;

import java.io.Serializable;

public class RetrievalResult implements Serializable, Comparable<RetrievalResult>
{
    private static final long serialVersionUID = 1L;
    
    private double distanceValue;
    private int retrievalIndex;
    
    public RetrievalResult(double distanceValue, int retrievalIndex)
    {
        this.distanceValue = distanceValue;
        this.retrievalIndex = retrievalIndex;
    }

    public int compareTo(RetrievalResult result)
    {
        // Double.compare places NaN after every number and -0.0 before 0.0; equal distances
        // compare as 0 whatever their indices.
        return Double.compare(distanceValue, result.distanceValue);
    }
    
    public double getDistanceValue()
    {
        return distanceValue;
    }

    public int getRetrievalIndex()
    {
        return retrievalIndex;
    }
}
