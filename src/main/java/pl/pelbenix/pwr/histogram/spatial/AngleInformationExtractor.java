/*
 * Splits a 360-bin angle histogram into four half-circle shares. Each share is the sum of 180 bins
 * divided by the total of all bins, and the shares are returned in an array indexed by the
 * constants. A histogram of any other size gives null.
 */
package pl.pelbenix.pwr.histogram.spatial;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.histogram.IHistogram1D;

/**
 * 
 * Calculates how strong each of 4 primary directions is present on an angle
 * histogram.
 * 
 * 
 */
public class AngleInformationExtractor implements IOperator<double[]> {

	private IHistogram1D angleHistogram;
	public static int ABOVE = 0;
	public static int BELOW = 1;
	public static int RIGHTOF = 2;
	public static int LEFTOF = 3;

	public AngleInformationExtractor(final IHistogram1D angleHistogram) {
		this.angleHistogram = angleHistogram;
	}

	public double[] apply() {
		if (angleHistogram.getBinCount() != 360) {
			return null;
		}

		double leftOf = 0, rightOf = 0, below = 0, above = 0;
		// first, calculate sum
		double sum = 0;
		for (int i = 0; i < angleHistogram.getBinCount(); i++) {
			sum += angleHistogram.getValue(i);
		}
		// An all-zero histogram therefore yields four zeros instead of dividing by zero.
		if (sum == 0) {
			sum = 1;
		}

		// left of <270; 359>, <0;89>
		leftOf = 0;
		// leftOf and rightOf cover complementary halves, as do below and above, so each pair adds
		// to 1 when the total is non-zero. For example, all weight in bin 45 gives leftOf = 1 and
		// below = 1.
		for (int i = 270; i < 360; i++) {
			leftOf += angleHistogram.getValue(i);
		}
		for (int i = 0; i < 90; i++) {
			leftOf += angleHistogram.getValue(i);
		}
		leftOf /= sum;
		// right of <90; 269>
		rightOf = 0;
		for (int i = 90; i < 270; i++) {
			rightOf += angleHistogram.getValue(i);
		}
		rightOf /= sum;
		// below <0;179>
		below = 0;
		for (int i = 0; i < 180; i++) {
			below += angleHistogram.getValue(i);
		}
		below /= sum;
		// above <180;359>
		above = 0;
		for (int i = 180; i < 360; i++) {
			above += angleHistogram.getValue(i);
		}
		above /= sum;

		double[] relations = new double[4];
		relations[ABOVE] = above;
		relations[BELOW] = below;
		relations[RIGHTOF] = rightOf;
		relations[LEFTOF] = leftOf;

		return relations;
	}

}
