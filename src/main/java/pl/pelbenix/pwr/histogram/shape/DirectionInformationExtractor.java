/*
 * Folds a histogram indexed by whole degrees into four overlapping sums, one per constant. It then
 * scales the sums to shares of their combined total.
 */
package pl.pelbenix.pwr.histogram.shape;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.histogram.IHistogram1D;

/**
 * 
 * Extracts the information from a directional histogram.
 * 
 * 
 */
public class DirectionInformationExtractor implements IOperator<double[]> {

	/**
	 * These constants are positions in the array that apply returns.
	 */
	public static int HORIZONTAL = 0;
	public static int LEFTRIGHT = 1;
	public static int VERTICAL = 2;
	public static int RIGHTLEFT = 3;

	private IHistogram1D histogram;

	public DirectionInformationExtractor(final IHistogram1D histogram) {
		this.histogram = histogram;
	}

	public double[] apply() {
		double[] result = new double[4];
		for (int i = 0; i < histogram.getBinCount(); i++) {
			// The ranges are inclusive, so a boundary bin such as 45 or 135 adds to both
			// HORIZONTAL and VERTICAL. Each group spans two opposite arcs.
			if ((i >= 45 && i <= 135) || (i >= 225 && i <= 315)) {
				result[HORIZONTAL] += histogram.getValue(i);
			}
			if ((i >= 0 && i <= 45) || (i >= 135 && i <= 225) || (i >= 315 && i <= 360)) {
				result[VERTICAL] += histogram.getValue(i);
			}
			if ((i >= 90 && i <= 180) || (i >= 270 && i <= 360)) {
				result[LEFTRIGHT] += histogram.getValue(i);
			}
			if ((i >= 0 && i <= 90) || (i >= 180 && i <= 270)) {
				result[RIGHTLEFT] += histogram.getValue(i);
			}
		}
		// Dividing by the total of the four sums makes the shares add up to 1. For example, sums
		// of 2, 1, 1 and 0 give 0.5, 0.25, 0.25 and 0.
		double sum = result[0] + result[1] + result[2] + result[3];
		for (int i = 0; i < result.length; i++) {
			result[i] /= sum;
		}
		return result;
	}
}
