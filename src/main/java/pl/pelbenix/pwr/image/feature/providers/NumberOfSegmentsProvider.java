package pl.pelbenix.pwr.image.feature.providers;

import java.util.List;

import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.feature.IFeatureProvider;
import pl.pelbenix.pwr.roi.IROI;

/**
 * Provide a one feature with the total number of segments <br>
 * WARNING: This number is scaled (divided by 50.0f) to fit
 * 		into the learning model for SVM algorithm
 * 
 * @see IFeatureProvider
 */
public class NumberOfSegmentsProvider implements IFeatureProvider {

	/**
	 * Require no elements
	 * @see IFeatureProvider#getRequestedElements()
	 */
	public List<String> getRequestedElements(){
		// A null return stands for "no requested elements", so callers must accept null here
		// rather than an empty list.
		return null;
	}
	
	/**
	 * @see IFeatureProvider#getProvidedFeatureNames()
	 */
	public String[] getProvidedFeatureNames(){
		// The single name matches the single value returned by getFeatureValues.
		return new String[]{"NUMBER_OF_SEGMENTS"};
	}
	
	/**
	 * Method should return the value of a feature.
	 * The order of provided values must be the same
	 * as for the provided feature names
	 * @see IFeatureProvider#getFeatureValues(IRGBImage, IROI[], IROI)
	 */
	public float[] getFeatureValues(IRGBImage imageData, IROI[] segments,
			IROI segment) {
		// Only the segment count is used; the image and the current segment are ignored. Example:
		// 25 segments give 0.5, 100 segments give 2.0.
		return new float[]{segments.length / 50.0f};
	}
}
