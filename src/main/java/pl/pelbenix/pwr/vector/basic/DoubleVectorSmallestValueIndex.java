package pl.pelbenix.pwr.vector.basic;

import pl.pelbenix.pwr.basic.IIntegerOperator1P;

/**
 * Finds the index of the first smallest value in a vector.
 */
public class DoubleVectorSmallestValueIndex implements
		IIntegerOperator1P<double[]> {

	@Override
	public int applyInt(double[] vector) {
		int index = 0;
		for (int i = 1; i < vector.length; i++) {
			if (vector[i] < vector[index]) {
				index = i;
			}
		}
		return index;
	}

	@Override
	public Integer apply(double[] vector) {
		return applyInt(vector);
	}
}
