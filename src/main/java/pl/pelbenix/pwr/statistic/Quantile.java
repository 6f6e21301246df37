package pl.pelbenix.pwr.statistic;

import java.util.Arrays;

import pl.pelbenix.pwr.IOperator1P;

/**
 * Returns quantile of sequence. The given vector is sorted in place.
 */
public class Quantile implements IOperator1P<Float,float[]> {
	private float	value;
	
	/**
	 * Contructs operator for given value
	 * @param value quantile [0-1]
	 */
	public Quantile(float value) {
		this.value = value;
	}
	
	@Override
	public Float apply(float[] sample) {
		
		if (sample.length > 0) {
			int index;
			
			// sort vector with all values
			Arrays.sort(sample);
			
			// index of the quantile in sorted vector
			index = (int) (sample.length * value);
			// Clamps the index so value 1 maps to the last element, e.g. length 5 times 1.0 gives
			// 5, then 4.
			index = Math.min(index, sample.length - 1);
			
			return sample[index];
		}
		else
			return Float.NaN;
	}
	
}
