/*
 * Scans every ROI coordinate once, keeping running minima and maxima of x and y.
 */
package pl.pelbenix.pwr.roi.analysis;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.roi.IROI;

/**
 * Finds the bounding box of the ROI: {minX, minY, maxX, maxY}.
 */
public class FindROIBoundingBox implements IOperator1P<int[], IROI> {

	public int[] apply(IROI roi) {
		// The box starts inverted so the first coordinate sets all four bounds. An ROI without
		// coordinates returns it unchanged, with the minima above the maxima.
		int[] box = { Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE,
				Integer.MIN_VALUE };
		for (int[] coord : roi.getROICoordinates()) {
			box[0] = Math.min(box[0], coord[0]);
			box[1] = Math.min(box[1], coord[1]);
			box[2] = Math.max(box[2], coord[0]);
			box[3] = Math.max(box[3], coord[1]);
		}
		return box;
	}
}
