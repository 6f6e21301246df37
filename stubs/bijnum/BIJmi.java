/*
 * Stand-in for BIJ's bijnum.BIJmi, which no registry serves: only the scale
 * that maps a grey value range onto the bins of a mutual information histogram.
 */
package bijnum;

public class BIJmi {

	/** Number of histogram bins the grey range is mapped onto. */
	public static final int BINS = 64;

	public static float getNiceScale(float min, float max) {
		return max > min ? (BINS - 1) / (max - min) : 1;
	}
}
