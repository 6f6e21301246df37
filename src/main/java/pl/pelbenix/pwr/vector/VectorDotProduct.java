package pl.pelbenix.pwr.vector;

/**
 * Calculates the dot product of two vectors.
 *
 * @example double dot = VectorDotProduct.apply(new double[] {1, 2}, new
 *          double[] {3, 4}); // dot = 11
 */
public class VectorDotProduct {

	public static double apply(double[] vector1, double[] vector2) {
		double result = 0;
		for (int i = vector1.length - 1; i >= 0; --i) {
			result += vector1[i] * vector2[i];
		}
		return result;
	}
}
