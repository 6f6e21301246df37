/*
 * Sums the Euclidean distances between consecutive coordinates in the order getROICoordinates
 * returns them, so the points must come in path order. Fewer than two points give 0.
 */
package pl.pelbenix.pwr.imagechannel.shapeanalysis;

import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.roi.IROI;

public class PathLengthEstimator implements IOperator<Float> {

	private IROI orderedPathControlPoints;
	
	public PathLengthEstimator(IROI orderedPathControlPoints) {
		super();
		this.orderedPathControlPoints = orderedPathControlPoints;
	}

	public Float apply() {
		float totalLength = 0;
		List<int[]> coords = orderedPathControlPoints.getROICoordinates();
		for (int i = 1; i < coords.size(); i++) {
			int[] prev = coords.get(i - 1);
			int[] curr = coords.get(i);
			// For example, (0,0) then (3,4) gives 9 + 16 = 25, which is a segment length of 5.
			float distance = ((curr[0] - prev[0]) * (curr[0] - prev[0])) + ((curr[1] - prev[1]) * (curr[1] - prev[1]));
			distance = (float)Math.sqrt(distance);
			totalLength += distance;
		}
		return totalLength;
	}

}
