package pl.pelbenix.pwr.image.feature;

import java.util.List;

import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.roi.IROI;

/**
 * A provider's names pair by position with the values it returns. The builder joins both in
 * provider order.
 */
public interface IFeatureProvider {

    String[] getProvidedFeatureNames();
    
    /**
     * The providers in this package return null here.
     */
    List<String> getRequestedElements();
    
    /**
     * generates feature values for current segment, possibly using information about
     * other segments
     * @param segments information about all segments in this image
     * @param segment current segment
     * @param imageData image source for feature
     */
    float[] getFeatureValues(IRGBImage imageData, IROI[] segments, IROI segment);
}
