/*
 * Builds a 360-bin histogram of directions from every pixel of the first region to every pixel of
 * the second, so the work grows with the product of the two pixel counts. calculateBaseAngle turns
 * each pair's offset into a whole-degree angle, which is counted in its bin. The counts then go
 * through HistogramNormalizer, and its result is returned.
 */
package pl.pelbenix.pwr.histogram.spatial;

import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.histogram.IHistogram1D;
import pl.pelbenix.pwr.histogram.basic.HistogramNormalizer;
import pl.pelbenix.pwr.histogram.model.SimpleHistogram;
import pl.pelbenix.pwr.roi.IROI;

/**
 * 
 * Computes the histogram for the relative angle between two objects.
 * 
 */
public class AngleHistogramBuilder implements IOperator<IHistogram1D> {

	private IROI object1;
	private IROI object2;

	public AngleHistogramBuilder(final IROI object1, final IROI object2) {
		this.object1 = object1;
		this.object2 = object2;
	}

	/**
	 * Takes degrees from atan(y/x), adds 180 when x is negative, wraps the result into 0..360 and
	 * truncates it. For example, (-1, 1) gives -45 + 180 = 135 and (1, -1) gives -45 + 360 = 315.
	 * When x is 0, the result is 90 or 270 depending on the sign of y.
	 */
	private int calculateBaseAngle(final int x, final int y) {
		if (x != 0) {
			double tan = (double) y / x;
			double ang = Math.atan(tan) * 180 / Math.PI;
			if (x < 0) {
				ang += 180;
			}
			if (ang < 0) {
				ang += 360;
			}
			if (ang > 360) {
				ang -= 360;
			}
			return (int) ang;
		} else {
			if (y >= 0) {
				return 90;
			} else {
				return 270;
			}
		}
	}

	public IHistogram1D apply() {
		IHistogram1D histogram = new SimpleHistogram(360);

		List<int[]> coords1 = object1.getROICoordinates();
		List<int[]> coords2 = object2.getROICoordinates();

		for (int i = 0; i < coords1.size(); i++) {
			int[] pixel1 = coords1.get(i);
			for (int j = 0; j < coords2.size(); j++) {
				int[] pixel2 = coords2.get(j);
				int dx = pixel2[0] - pixel1[0];
				int dy = pixel2[1] - pixel1[1];

				// above and below is the other way around
				int angle = calculateBaseAngle(dx, -dy);
				histogram.setValue(angle, histogram.getValue(angle) + 1);
			}
		}
		// now we must normalize
		HistogramNormalizer normalizer = new HistogramNormalizer(histogram);
		return normalizer.apply();
	}
}
