package pl.pelbenix.pwr.scoring;

import pl.pelbenix.pwr.basic.IDoubleOperator;

/**
 * Calculates extended f-measuer based on given precision and recall values
 * 
 *
 */
public class EScorePR implements IDoubleOperator {
	private float	precision;
	private float	recall;
	

	/**
	 * Constructor extended f-measure operator
	 * @param precision sets value of precision (p)
	 * @param recall sets value of recall (r)
	 */
	public EScorePR(float precision, float recall) {
		this.precision = precision;
		this.recall = recall;
	}
	
	@Override
	public float applyDouble() {
		
		// A zero precision or recall yields 1, the worst score, instead of dividing by zero.
		// Otherwise the result is 1 minus the harmonic mean.
		if (precision == 0 || recall == 0)
			return 1;
		else
			return 1 - 2 / (1 / precision + 1 / recall);
	}
	
	@Override
	public Float apply() {
		return new Float(applyDouble());
	}
}
