/*
 * Seeded region growing in which a pixel may join when its source value is at least the value at
 * the same coordinates in thresholdChannel, so the threshold varies per pixel.
 */
package pl.pelbenix.pwr.imagechannel.segmentation.regiongrowing;

import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.roi.IROI;

//TODO: dokumentacja


public class LocalThresholdRegionGrowing extends SeededRegionGrowing {

	private IImageChannel thresholdChannel;

	public LocalThresholdRegionGrowing(IImageChannel imageChannel, IROI seeds, IImageChannel thresholdChannel) {
	  super(imageChannel, seeds);
	  this.thresholdChannel = thresholdChannel;
	}
	
	protected boolean pixelCondition(int x, int y) {
	  if (imageChannel.getValue(x,y) >= thresholdChannel.getValue(x,y)) {
		  return true;
	  } else {
		  return false;
	  }
	}

}
