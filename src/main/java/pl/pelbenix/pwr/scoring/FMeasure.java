package pl.pelbenix.pwr.scoring;

import pl.pelbenix.pwr.basic.IDoubleOperator;

/**
 * Calculates f-measure
 * 
 *
 */
public class FMeasure implements IDoubleOperator {
	private static final long	serialVersionUID	= -2486698728266476172L;
	
	private float	precision;
	private float	recall;
	private float	lambda;
	
	/**
	 * Constructor f-measure operator
	 * 
	 * @param precision
	 *            precison (p)
	 * @param recall
	 *            recall (r)
	 * @param lambda
	 *            lambda (l)
	 */
	public FMeasure(float precision, float recall, float lambda) {
		this.precision = precision;
		this.recall = recall;
		this.lambda = lambda;
	}
	
	/**
	 * Sets precision (p)
	 * 
	 * @param precision
	 *            precison (p)
	 */
	public void setPrecision(float precision) {
		this.precision = precision;
	}
	
	/**
	 * Sets recall (r)
	 * 
	 * @param recall
	 *            recall (r)
	 */
	public void setRecall(float recall) {
		this.recall = recall;
	}
	
	/**
	 * Sets lambda (l)
	 * 
	 * @param lambda
	 *            lambda (l)
	 */
	public void setLambda(float lambda) {
		this.lambda = lambda;
	}
	
	@Override
	public float applyDouble() {
		// Weighted harmonic mean: lambda weights precision and 1 - lambda weights recall. For
		// example, lambda 0.5, p 0.5 and r 1 give 1/(1 + 0.5) = 2/3. In float arithmetic a zero
		// precision with positive lambda gives an infinite term and a result of 0.
		return 1 / ((lambda / precision) + ((1 - lambda) / recall));
	}
	
	@Override
	public Float apply() {
		return new Float(applyDouble());
	}
}
