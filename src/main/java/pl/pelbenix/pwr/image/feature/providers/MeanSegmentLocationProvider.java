/*
 * Gives the weighted centroid of a segment's coordinates, divided by the segment's size along each
 * axis. A coordinate's weight is its optional third element read as a percentage.
 */
package pl.pelbenix.pwr.image.feature.providers;

import java.util.List;

import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.feature.IFeatureProvider;
import pl.pelbenix.pwr.roi.IROI;

public class MeanSegmentLocationProvider implements IFeatureProvider {

    @Override
    public float[] getFeatureValues(IRGBImage imageData, IROI[] segments, IROI segment) {
        float x = 0, y = 0;
        List<int[]> coords = segment.getROICoordinates();
        float totalPixels = 0;
        for (int[] coord : coords) {
            // A third element of 50 weighs 0.5; a two-element coordinate weighs 1.
            float weight = (coord.length == 2) ? 1 : coord[2] / 100f;
            x += coord[0] * weight;
            y += coord[1] * weight;
            totalPixels += weight;
        }

        x /= totalPixels;
        y /= totalPixels;

        // The divisor is the segment's size, not the image's: a mean x of 40 with getSizeX 200
        // gives 0.2. With no coordinates, 0/0 yields NaN.
        x /= segment.getSizeX();
        y /= segment.getSizeY();

        return new float[] { x, y };
    }

    @Override
    public String[] getProvidedFeatureNames() {
        return new String[] { "Mean_Segment_Location_X", "Mean_Segment_Location_Y" };
    }

    @Override
    public List<String> getRequestedElements() {
        return null;
    }
}
