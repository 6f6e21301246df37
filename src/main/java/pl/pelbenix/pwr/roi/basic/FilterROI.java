/*
 * Selects the ROIs whose pixel count lies strictly between the two bounds. It reads either the
 * list or the array that the chosen constructor stored, and returns a new list.
 */
package pl.pelbenix.pwr.roi.basic;

import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.roi.IROI;

/**
 * Keeps the ROIs whose size lies strictly between the minimum and maximum size.
 */
public class FilterROI implements IOperator<List<IROI>> {

	private IROI[] rois;

	private List<IROI> listROIS;

	private int minimumSize;

	private int maximumSize;

	public FilterROI(List<IROI> rois, int minimumSize, int maximumSize) {
		super();
		this.listROIS = rois;
		this.minimumSize = minimumSize;
		this.maximumSize = maximumSize;
	}

	public FilterROI(IROI[] rois, int minimumSize, int maximumSize) {
		super();
		this.rois = rois;
		this.minimumSize = minimumSize;
		this.maximumSize = maximumSize;
	}

	public List<IROI> apply() {
		List<IROI> roiList = new ArrayList<IROI>();

		// When the list is set it takes precedence and the array is ignored; otherwise the array
		// must be non-null.
		if (listROIS != null) {
			for (IROI roi : listROIS) {
				int size = roi.getROICoordinates().size();
				// Both bounds are exclusive: with bounds 10 and 20, an ROI of size 10 or 20 is
				// dropped and one of size 11 is kept.
				if (size > minimumSize && size < maximumSize) {
					roiList.add(roi);
				}
			}
			return roiList;
		}

		for (IROI roi : rois) {
			int size = roi.getROICoordinates().size();
			if (size > minimumSize && size < maximumSize) {
				roiList.add(roi);
			}
		}
		return roiList;
	}
}
