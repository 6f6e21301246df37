package pl.pelbenix.pwr.histogram.shape;

import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.histogram.IHistogram1D;
import pl.pelbenix.pwr.histogram.basic.HistogramNormalizer;
import pl.pelbenix.pwr.histogram.model.SimpleHistogram;
import pl.pelbenix.pwr.roi.IROI;

/**
 * Creates histogram for angles between a given center of mass and each pixel of
 * the shape in range 0-360 degrees.
 * 
 * 
 */
public class DirectionHistogramBuilder implements IOperator<IHistogram1D> {

	private IROI roi;
	private float[] centerOfMass;

	/**
	 * In order to properly calculate the direction histogram we must know the
	 * center of mass of the shape we analyze. Otherwise the values will not be
	 * comparable.
	 * 
	 * @param roi
	 *            some geometric shape
	 * @param centerOfMass
	 *            (x, y) representing the center of mass
	 */
	public DirectionHistogramBuilder(final IROI roi, final float[] centerOfMass) {
		this.roi = roi;
		this.centerOfMass = centerOfMass;
	}

	/**
	 * Use tan to compute the degree from the x and y
	 * 
	 * @param x
	 * @param y
	 * @return angle in degrees (0-360)
	 */
	private int calculateAngle(final float x, final float y) {
		// atan alone gives -90..90 degrees, so the sign of x picks the half-plane. For x=-1, y=-1:
		// 45 + 180 = 225; for x=1, y=-1: -45 + 360 = 315.
		if (x != 0) {
			double tan = y / x;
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
			// The cast truncates, so 44.9 degrees lands in bin 44.
			return (int) ang;
		} else {
			// A pixel exactly on the center of mass (0, 0) is counted at 90.
			if (y >= 0) {
				return 90;
			} else {
				return 270;
			}
		}
	}

	/**
	 * @see pl.pelbenix.pwr.histogram.shape.DirectionHistogramBuilder
	 */
	public IHistogram1D apply() {

		// One count per shape pixel, one bin per whole degree. Unlike AngleHistogramBuilder, dy is
		// not negated here.
		List<int[]> coords = roi.getROICoordinates();
		IHistogram1D histogram = new SimpleHistogram(360);
		for (int i = 0; i < coords.size(); i++) {
			int coord[] = coords.get(i);
			float dx = coord[0] - centerOfMass[0];
			float dy = coord[1] - centerOfMass[1];

			int angle = calculateAngle(dx, dy);
			histogram.setValue(angle, histogram.getValue(angle) + 1);
		}
		HistogramNormalizer normalizer = new HistogramNormalizer(histogram);
		return normalizer.apply();
	}
}
