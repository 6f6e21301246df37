package pl.pelbenix.pwr.statistic;

import pl.pelbenix.pwr.basic.IDoubleOperator;

/**
 * Calculates min value in sequence
 * 
 *
 */
public class Minimum implements IDoubleOperator {	
	private float[]	sample;
	
	/**
	 * Sets data for operator
	 * 
	 * @param sample
	 *            An array for wchich operator is applied
	 */
	public Minimum(float[] sample) {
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
		
		// Starting at positive infinity lets any element replace the start value, and an empty
		// sample returns positive infinity. NaN elements are skipped.
		float result = Float.POSITIVE_INFINITY;
		int i;
		
		for (i = 0; i < sample.length; i++) {
			if (result > sample[i])
				result = sample[i];
		}
		
		return result;
	}
	
	@Override
	public Float apply() {
		return new Float(applyDouble());
	}
}
