/*
 * Turns a distance d into a similarity exp(-alpha*d). For example, alpha=1 and d=0 give 1, and d=2
 * gives about 0.135.
 */
package pl.pelbenix.pwr.vector.similarity;

import pl.pelbenix.pwr.IOperator1P;

public class DistanceToSimilarity implements IOperator1P<Double, Double> {

    private double alpha;

    public DistanceToSimilarity(double alpha) {
	this.alpha = alpha;
    }

    @Override
    public Double apply(Double distance) {
	// A zero or negative alpha yields null instead of a number.
	if (alpha <= 0)
	    return null;
	else
	    return Math.exp(-alpha * distance);
    }

}
