package pl.pelbenix.pwr.statistic;

import java.util.Arrays;

import pl.pelbenix.pwr.basic.IDoubleOperator;

/**
 * Calculates median of matrix
 * 
 *
 */
public class MedianMatrix implements IDoubleOperator {
	private static final long	serialVersionUID	= 763690175803687025L;
	
	private float[][]	sample;
	
	/**
	 * Sets value for data array
	 * 
	 * @param sample
	 *            An array for wchich operator is applied
	 */
	public MedianMatrix(float[][] sample) {
		this.sample = sample;
	}
	
	/**
	 * Sets value for data array
	 * 
	 * @param sample
	 *            An array for wchich operator is applied
	 */
	public void setSample(float[][] sample) {
		this.sample = sample;
	}
	
	@Override
	public float applyDouble() {
		
		int index = 0;
		// The buffer is sized from row 0, so every row must have row 0's length. An empty outer
		// array throws.
		float[] data = new float[sample.length * sample[0].length];
		
		for (int i = 0; i < sample.length; i++)
			for (int j = 0; j < sample[i].length; j++)
				data[index++] = sample[i][j];
		
		// sort vector with all values
		Arrays.sort(data);
		
		// index now counts the copied values. Halving picks the upper middle, e.g. 6 values give
		// index 3.
		index /= 2; // get median index
		
		return data[index];
	}
	
	@Override
	public Float apply() {
		return new Float(applyDouble());
	}
}
