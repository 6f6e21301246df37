/*
 * Builds a pixel ROI the size of the channel that contains every pixel whose value reaches the
 * threshold.
 */
package pl.pelbenix.pwr.roi.basic;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.roi.IROI;
import pl.pelbenix.pwr.roi.model.ROIPixels;

/**
 * Creating the ROI from the image channel using threshold.
 */
public class ROIFromThreshold implements IOperator1P<IROI, IImageChannel> {

	private float threshold;

	public ROIFromThreshold(float threshold) {
		this.threshold = threshold;
	}

	public IROI apply(IImageChannel inputChannel) {
		ROIPixels roi = new ROIPixels(inputChannel.getXSize(), inputChannel.getYSize());
		for (int x = 0; x < inputChannel.getXSize(); x++) {
			for (int y = 0; y < inputChannel.getYSize(); y++) {
				// The comparison is inclusive, so a pixel whose value equals the threshold is
				// included.
				if (inputChannel.getValue(x, y) >= threshold) {
					// quickAdd skips the duplicate search, and this is safe here because each (x,
					// y) pair is visited exactly once.
					roi.quickAdd(x, y);
				}
			}
		}
		return roi;
	}

}
