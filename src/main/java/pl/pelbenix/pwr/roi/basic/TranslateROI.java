/*
 * Shifts every ROI coordinate by the vector and returns the result as a new pixel ROI.
 */
package pl.pelbenix.pwr.roi.basic;

import java.util.List;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.roi.IROI;
import pl.pelbenix.pwr.roi.model.ROIPixels;

/**
 * Translate the ROI by the vector [x, y].
 */
public class TranslateROI implements IOperator2P<ROIPixels, IROI, int[]> {

	public ROIPixels apply(IROI input, int[] vector) {
		// The bounds grow by the vector, so a negative component shrinks them. Shifted coordinates
		// are not checked against those bounds.
		ROIPixels translated = new ROIPixels(input.getSizeX() + vector[0], input.getSizeY() + vector[1]);
		List<int[]> coords = input.getROICoordinates();
		for (int[] coord : coords) {
			translated.quickAdd(coord[0] + vector[0], coord[1] + vector[1]);
		}
		return translated;
	}
}
