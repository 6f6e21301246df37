/*
 * Gives a segment's coordinate count as a fraction of the image's pixel count, ignoring any
 * weights in the coordinates.
 */
package pl.pelbenix.pwr.image.feature.providers;

import java.util.List;

import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.feature.IFeatureProvider;
import pl.pelbenix.pwr.roi.IROI;

public class NormalizedSegmentSizeProvider implements IFeatureProvider {

    @Override
    public float[] getFeatureValues(IRGBImage imageData, IROI[] segments, IROI segment) {
        float size = segment.getROICoordinates().size();
        // For example, 500 coordinates on a 100x50 image give 0.1; dividing in two float steps
        // avoids forming the integer product.
        size /= imageData.getXSize();
        size /= imageData.getYSize();
        return new float[] { size };
    }

    @Override
    public String[] getProvidedFeatureNames() {
        return new String[] { "Normalized_Segment_Size" };
    }

    @Override
    public List<String> getRequestedElements() {
        return null;
    }

}
