package pl.pelbenix.pwr.vector;

import java.io.Serializable;

import pl.pelbenix.pwr.IOperator2P;

/**
 * Functor for subtracting of two vectors. The result is a new vector.
 *
 * @example double[] v1 = {0.4, 0.4}; double[] v2 = {0.2, 0.2}; double[] result
 *          = new DoubleVectorSubtract().apply(v1, v2); // result = {0.2, 0.2}
 */
public class DoubleVectorSubtract implements
		IOperator2P<double[], double[], double[]>, Serializable {

	private static final long serialVersionUID = -3412985587297207474L;

	@Override
	public final double[] apply(double[] vector1, double[] vector2) {
		return new DoubleVectorSubtractInPlace().apply(vector1, vector2,
				new double[vector1.length]);
	}
}
