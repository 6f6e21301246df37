package pl.pelbenix.pwr.statistic;

import pl.pelbenix.pwr.basic.IIntegerOperator;

/**
 * Calculate index of minimum value in sequence
 * 
 *
 */
public class MinimumIndex implements IIntegerOperator {
	private float[]	sample;
	
	/**
	 * Setup data for operator
	 * 
	 * @param sample
	 *            An array for wchich operator is applied
	 */
	public MinimumIndex(float[] sample) {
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
	public int applyInt() {
		
		float result = Float.POSITIVE_INFINITY;
		// -1 is returned for an empty sample or one holding only NaN. The strict comparison keeps
		// the first index among equal minima.
		int result_l = -1;
		
		for (int i = 0; i < sample.length; i++) {
			if (result > sample[i]) {
				result_l = i;
				result = sample[i];
			}
		}
		return result_l;
	}
	
	@Override
	public Integer apply() {
		return new Integer(applyInt());
	}
}
