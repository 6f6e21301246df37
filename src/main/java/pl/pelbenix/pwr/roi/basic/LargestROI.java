/*
 * Returns the ROI with the most coordinates from the given array, or null when there is none.
 */
package pl.pelbenix.pwr.roi.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.roi.IROI;

/**
 * Find largest ROI in the list of ROIs.
 */
public class LargestROI implements IOperator<IROI> {

	private static final long serialVersionUID = 6277914706866507L;

	private IROI[] inputROIS;

	public LargestROI(IROI[] inputROIS) {
		this.inputROIS = inputROIS;
	}

	public IROI apply() {
		IROI outputROI = null;
		int largestSize = 0;
		int index = -1;
		for (int i = 0; i < inputROIS.length; i++) {
			int size = inputROIS[i].getROICoordinates().size();
			// The strict comparison keeps the first of several equally large ROIs. Because
			// largestSize starts at 0, empty ROIs are never picked, so all-empty or empty input
			// yields null.
			if (size > largestSize) {
				largestSize = size;
				index = i;
			}
		}
		if (index >= 0) {
			outputROI = inputROIS[index];
		}
		return outputROI;
	}
}
