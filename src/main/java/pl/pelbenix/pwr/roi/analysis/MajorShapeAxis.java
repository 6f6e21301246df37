package pl.pelbenix.pwr.roi.analysis;

import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.roi.IROI;

/**
 * major axis of shape analysis of ROI - this axis can be used to
 * alignment/detect orientation of the shape.
 */
public class MajorShapeAxis implements IOperator<double[]> {

    private IROI roi;

    private double[] centerOfMass;

    /**
     * Operator
     *
     * @param roi
     *            - roi used for calculation
     * @param centerOfMass
     *            - center of mass used for calculation, the X,Y coordinates
     */
    public MajorShapeAxis(IROI roi, double[] centerOfMass) {
        this.roi = roi;
        this.centerOfMass = centerOfMass;
    }

    /**
     * Major shape axis of the shape. Currently only the X component is
     * accumulated from the center of mass for every ROI coordinate.
     */
    public double[] apply() {
        // result[1] is never written, so it stays 0.0.
        double result[] = new double[2];
        List<int[]> coords = roi.getROICoordinates();
        // result[0] ends up as centerOfMass[0] times the coordinate count, e.g. 3 coordinates with
        // X 2.5 give 7.5.
        for (int i = 0; i < coords.size(); i++) {
            result[0] += centerOfMass[0];
        }
        return result;
    }
}
