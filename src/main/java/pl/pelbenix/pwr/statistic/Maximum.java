package pl.pelbenix.pwr.statistic;

import pl.pelbenix.pwr.basic.IDoubleOperator;

/**
 * Find the maximum value in array
 * 
 *
 */
public class Maximum implements IDoubleOperator {
	private static final long	serialVersionUID	= -7107230756704093659L;
	
	private float[]	sample;
	
	/**
	 * Setup data for operator
	 * 
	 * @param sample
	 *            An array for wchich operator is applied
	 */
	public Maximum(float[] sample) {
		this.sample = sample;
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
	
	@Override
	public float applyDouble() {
		
		// Starting at negative infinity lets any element replace the start value, and an empty
		// sample returns negative infinity. NaN never compares greater, so it is skipped.
		float result = Float.NEGATIVE_INFINITY;
		int i;
		
		for (i = 0; i < sample.length; i++) {
			if (result < sample[i])
				result = sample[i];
		}
		
		return result;
	}
	
	@Override
	public Float apply() {
		return new Float(applyDouble());
	}
}
