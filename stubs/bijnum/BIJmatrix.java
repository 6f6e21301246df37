/*
 * Stand-in for BIJ's bijnum.BIJmatrix, which no registry serves: only the
 * minimum and maximum of a vector, as RegisterMI calls it.
 */
package bijnum;

public class BIJmatrix {

	public static float[] minmax(float[] v) {
		float[] minmax = { Float.MAX_VALUE, -Float.MAX_VALUE };
		for (float value : v) {
			minmax[0] = Math.min(minmax[0], value);
			minmax[1] = Math.max(minmax[1], value);
		}
		return minmax;
	}
}
