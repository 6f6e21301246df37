package pl.pelbenix.pwr.vector.basic;

import java.util.List;

import pl.pelbenix.pwr.IOperator1P;

/**
 * Converts a list of values into an array of primitive values.
 */
public class FloatListToArray implements IOperator1P<float[], List<Float>> {

	@Override
	public float[] apply(List<Float> list) {
		float[] result = new float[list.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = list.get(i);
		}
		return result;
	}
}
