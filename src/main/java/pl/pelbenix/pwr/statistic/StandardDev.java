package pl.pelbenix.pwr.statistic;

import pl.pelbenix.pwr.basic.IDoubleOperator;

/**
 * Calculates standard deviation of sequence
 * 
 *
 */
public class StandardDev implements IDoubleOperator {
	private static final long	serialVersionUID	= 5003346371565044614L;
	
	private float[]	sample;
	private float	mean;
	
	/**
	 * Sets data for operator
	 * 
	 * @param sample
	 *            An array for wchich operator is applied
	 * @param mean
	 *            mean value of sequence
	 */
	public StandardDev(float[] sample, float mean) {
		this.sample = sample;
		this.mean = mean;
	}
	
	/**
	 * Sets value for data array
	 * 
	 * @param sample
	 *            An array for wchich operator is applied
	 */
	public void setSample(float[] sample) {
		this.sample = sample;
	}
	
	/**
	 * Sets value for mean value of sequence
	 * 
	 * @param mean
	 *            mean value of sequence
	 */
	public void setMean(float mean) {
		this.mean = mean;
	}
	
	@Override
	public float applyDouble() {
		
		float result = 0;
		int i;
		
		for (i = 0; i < sample.length; i++) {
			float delta = sample[i] - mean;
			result += delta * delta;
		}
		
		// Divides by n - 1, giving the sample deviation around the supplied mean. For example,
		// values 1 and 3 with mean 2 give sqrt(2/1) ≈ 1.414. A single value gives 0/0, so NaN.
		result = (float) Math.sqrt(result / (sample.length - 1.0f));
		return result;
	}
	
	@Override
	public Float apply() {
		return new Float(applyDouble());
	}
}
