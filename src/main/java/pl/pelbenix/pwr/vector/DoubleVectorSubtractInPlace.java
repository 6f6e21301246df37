package pl.pelbenix.pwr.vector;

import java.io.Serializable;

import pl.pelbenix.pwr.IOperator3P;

/**
 * Functor for subtracting of two vectors. The result is without allocation,
 * where vector {@code result} contains the result.
 * 
 * @example double[] v1 = {0.4, 0.4}; double[] v2 = {0.2, 0.2}; double[] result
 *          = {0, 0}; DoubleVectorSubtractInPlace fun = new
 *          DoubleVectorSubtractInPlace(); fun.apply(v1, v2, result);
 *          // result = {0.2, 0.2}
 * 
 */
public class DoubleVectorSubtractInPlace implements
		IOperator3P<double[], double[], double[], double[]>, Serializable {

	private static final long serialVersionUID = -1902863609730549746L;

	@Override
	public final double[] apply(double[] vector1, double[] vector2,
			double[] result) {
		// The length comes from vector1, so vector2 and result must be at least as long. Each
		// index is read before it is written, so result may be vector1 or vector2.
		for (int i = vector1.length - 1; i >= 0; --i) {
			result[i] = vector1[i] - vector2[i];
		}
		return result;
	}
}
