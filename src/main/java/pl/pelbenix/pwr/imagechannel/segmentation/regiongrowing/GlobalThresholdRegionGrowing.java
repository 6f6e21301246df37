/*
 * Seeded region growing in which a pixel may join when its source value is at least a fixed
 * threshold, equality included.
 */
package pl.pelbenix.pwr.imagechannel.segmentation.regiongrowing;

import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.roi.IROI;

//TODO: dokumentacja


public class GlobalThresholdRegionGrowing extends SeededRegionGrowing {
	
	private float threshold;

	public GlobalThresholdRegionGrowing(IImageChannel imageChannel, IROI seeds, float threshold) {
		super(imageChannel, seeds);
		this.threshold = threshold;
	}
	
	protected boolean pixelCondition(int x, int y) {
		if (imageChannel.getValue(x,y) >= threshold) {
			return true;
		} else {
			return false;
		}
	}

}
