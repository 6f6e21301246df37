/*
 * Averages the X and Y values of every ROI coordinate to give the ROI's centroid as a two-element
 * float array.
 */
package pl.pelbenix.pwr.roi.analysis;

import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.roi.IROI;

/**
 * Calculation of center of mass of the ROI.
 */
public class CenterOfMass implements IOperator<float[]> {

    private IROI roi;

    public CenterOfMass(IROI roi) {
        this.roi = roi;
    }

    public float[] apply() {
        List<int[]> coords = roi.getROICoordinates();
        // An empty ROI returns null, which avoids the NaN that 0/0 would give.
        if (coords.size() == 0) {
            return null;
        }
        float result[] = new float[2];
        for (int i = 0; i < coords.size(); i++) {
            int coord[] = coords.get(i);
            result[0] += coord[0];
            result[1] += coord[1];
        }
        // For example, coordinates (0,0) and (2,4) sum to (2,4) and divide to (1,2).
        result[0] /= coords.size();
        result[1] /= coords.size();
        return result;
    }
}
