/*
 * Float-array pair operator whose primitive applyValue gives zero and whose boxed apply gives
 * null.
 */
package pl.pelbenix.pwr.vector.distance;

import pl.pelbenix.pwr.basic.IFloatOperator2P;

public class CanberraDistance implements IFloatOperator2P<float[], float[]> {

	@Override
	public float applyValue(float[] point1, float[] point2) {
		return 0;
	}

	@Override
	public Float apply(float[] point1, float[] point2) {
		return null;
	}

}
