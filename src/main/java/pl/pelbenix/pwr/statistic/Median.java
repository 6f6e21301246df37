package pl.pelbenix.pwr.statistic;

import java.util.Arrays;

import pl.pelbenix.pwr.basic.IDoubleOperator;

/**
 * Calculates median of vector
 * 
 *
 */
public class Median implements IDoubleOperator {
	private static final long	serialVersionUID	= 763690175803687025L;
	
	private float[]	sample;
	
	/**
	 * Sets value for data array
	 * 
	 * @param sample
	 *            An array for which operator is applied
	 */
	public Median(float[] sample) {
		this.sample = sample;
	}
	
	/**
	 * Sets value for data array
	 * 
	 * @param sample
	 *            An array for which operator is applied
	 */
	public void setSample(float[] sample) {
		this.sample = sample;
	}
	
	@Override
	public float applyDouble() {
		
		// sort vector with all values
		Arrays.sort(sample);
		
		// The sort above reorders the caller's array. An even length takes the upper middle
		// without averaging, e.g. length 4 gives index 2. An empty array throws.
		int index = sample.length / 2;
		return sample[index];
	}
	
	@Override
	public Float apply() {
		return new Float(applyDouble());
	}
}
