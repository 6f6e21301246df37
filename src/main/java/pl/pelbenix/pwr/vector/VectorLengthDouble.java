/*
 * Computes the Euclidean norm as the square root of the vector's dot product with itself. For
 * example, {3, 4} gives sqrt(25) = 5, and an empty vector gives 0.
 */
package pl.pelbenix.pwr.vector;

import java.io.Serializable;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;

/**
 * Calculates the length (L2 norm) of a vector.
 *
 */
public class VectorLengthDouble implements IDoubleOperator1P<double[]>,
		Serializable {

	private static final long serialVersionUID = 4318921690154093315L;

	@Override
	public double applyDouble(double[] vector) {
		return Math.sqrt(VectorDotProduct.apply(vector, vector));
	}

	@Override
	public Double apply(double[] vector) {
		return applyDouble(vector);
	}
}
