/*
 * Creates a new ImageChannel sized by the region's getSizeX and getSizeY and sets 1 at each region
 * coordinate. All other pixels keep their starting values, and a coordinate listed twice is simply
 * written twice.
 */
package pl.pelbenix.pwr.imagechannel.roi;

import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;
import pl.pelbenix.pwr.roi.IROI;

/**
 * Returns an image of the roi, roi points are drawn with '1' value
 */
public class ROIToChannel implements IOperator<IImageChannel> {

	private static final long serialVersionUID = 8176245051054640823L;
	private IROI roi;

	public ROIToChannel(IROI roi) {
		this.roi = roi;
	}

	@Override
	public IImageChannel apply() {

			IImageChannel output = new ImageChannel(roi.getSizeX(), roi.getSizeY());

			List<int[]> pixels = roi.getROICoordinates();

			for (int[] pixel : pixels)
				output.setValue(pixel, 1f);

			return output;
	}
}
