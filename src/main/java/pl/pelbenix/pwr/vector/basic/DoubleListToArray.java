package pl.pelbenix.pwr.vector.basic;

import java.util.List;

import pl.pelbenix.pwr.IOperator1P;

/**
 * Converts a list of values into an array of primitive values.
 */
public class DoubleListToArray implements IOperator1P<double[], List<Double>> {

	@Override
	public double[] apply(List<Double> list) {
		double[] result = new double[list.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = list.get(i);
		}
		return result;
	}
}
