package pl.pelbenix.pwr.vector;

import pl.pelbenix.pwr.IOperator1P;

/**
 * Normalizes modulo of vector.
 *
 * Example:
 * double[] v = {2.0, 2.0};
 * NormalizeVector fun = new NormalizeVector();
 * double[] n = fun.apply(v);
 * System.out.println("Vector Modulo: "+n[0]+", "+n[1]); // 0.707, 0.707
 *
 */
public class NormalizeVector implements IOperator1P<double[], double[]> {
	/**
	 * Normalize modulo of a vector.
	 *
	 * @param v vector
	 *
	 * @return The unit approximation of the vector.
	 */
	public static double[] normalize(final double[] v) {
		double distance = 0;
		for (int i = 0; i < v.length; ++i) {
			distance = distance + (v[i] * v[i]);
		}
		distance = Math.sqrt(distance);

		// A new array is returned and v is left unchanged; {3, 4} gives {0.6, 0.8}.
		double[] result = new double[v.length];
		for (int i = 0; i < v.length; ++i) {
			// An all-zero vector divides 0 by 0, so every component becomes NaN.
			result[i] = v[i] / distance;
		}

		return result;
	}

	@Override
	public double[] apply(double[] v) {
		return normalize(v);
	}

}
