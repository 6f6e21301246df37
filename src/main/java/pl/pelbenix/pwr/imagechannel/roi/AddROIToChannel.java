/*
 * Writes one fixed value, 1 by default, into a channel at each coordinate of a region, and returns
 * that same modified channel.
 */
package pl.pelbenix.pwr.imagechannel.roi;

import java.util.List;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.roi.IROI;

public class AddROIToChannel implements IOperator2P<IImageChannel, IImageChannel, IROI> {

	private static final long serialVersionUID = 8176245051054640823L;
	private float value;

	public AddROIToChannel() {
		this(1f);
	}

	public AddROIToChannel(float value) {
		this.value = value;
	}

	@Override
	public IImageChannel apply(IImageChannel channel, IROI roi) {

		// Earlier values at these pixels are overwritten.
		List<int[]> pixels = roi.getROICoordinates();
		for (int[] pixel : pixels)
			channel.setValue(pixel, value);

		return channel;
	}
}
