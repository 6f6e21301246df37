package pl.pelbenix.pwr.statistic;

import java.util.List;

import pl.pelbenix.pwr.basic.IDoubleOperator;

/**
 * Calculates mean value of sequence
 * 
 *
 */
public class Mean implements IDoubleOperator {
	private static final long	serialVersionUID	= 763690175803687025L;
	
	private float[]	sample;
	
	/**
	 * Sets data for operator
	 * 
	 * @param sample
	 *            An array for wchich operator is applied
	 */
	public Mean(float[] sample) {
		this.sample = sample;
	}
	
	/**
	 * Sets data for operator
	 * 
	 * @param sample
	 *            An array for wchich operator is applied
	 */
	public Mean(List<Float> sample) {
		// Copies the list into a new array, unboxing each element. A null element throws.
		this.sample = new float[sample.size()];
		
		for (int i = 0; i<this.sample.length; i++) {
			this.sample[i] = sample.get(i);
		}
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
		
		float result = 0;
		
		// An empty sample returns 0 instead of a NaN from 0/0.
		if (sample.length > 0) {
			for (int i = 0; i < sample.length; i++)
				result += sample[i];
			
			return result /= sample.length;
		}
		else
			return result;
	}
	
	@Override
	public Float apply() {
		return new Float(applyDouble());
	}
}
