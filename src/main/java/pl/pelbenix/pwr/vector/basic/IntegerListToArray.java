package pl.pelbenix.pwr.vector.basic;

import java.util.List;

import pl.pelbenix.pwr.IOperator1P;

/**
 * Converts a list of values into an array of primitive values.
 */
public class IntegerListToArray implements IOperator1P<int[], List<Integer>> {

	@Override
	public int[] apply(List<Integer> list) {
		int[] result = new int[list.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = list.get(i);
		}
		return result;
	}
}
