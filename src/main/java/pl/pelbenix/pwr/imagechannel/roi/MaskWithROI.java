package pl.pelbenix.pwr.imagechannel.roi;

import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;
import pl.pelbenix.pwr.roi.IROI;

/**
 * Masks an IImageChannel with the IROI. Remember that 0 values are background.
 */
public class MaskWithROI implements IOperator<IImageChannel> {

	private static final long serialVersionUID = 4148658439857581100L;
	private IROI points;
	private IImageChannel inputChannel;
	private IImageChannel outputChannel;

	/**
	 * Creates an MaskWithROI instance.
	 * 
	 * @param inputChannel
	 *            input image
	 * @param points
	 *            mask
	 */
	public MaskWithROI(IImageChannel inputChannel, IROI points) {
		this.inputChannel = inputChannel;
		this.points = points;
	}

	/**
	 * Masks the image.
	 */
	@Override
	public IImageChannel apply() {

		// Only ROI pixels copy the input value, taking point[0] as x and point[1] as y. Every
		// other pixel keeps what the new channel starts with.
		outputChannel = new ImageChannel(inputChannel.getSize());

		List<int[]> coordinates = points.getROICoordinates();

		for (int[] point : coordinates)
			outputChannel.setValue(point[0], point[1], inputChannel.getValue(point[0], point[1]));

		return getResult();
	}

	/**
	 * Return result image.
	 * 
	 * @return IImageChannel result image
	 */
	public IImageChannel getResult() {
		// Null until apply() has run. The setters do not clear it, so call apply() again after
		// changing the input or mask.
		return outputChannel;
	}

	/**
	 * Sets input image.
	 */
	public void setInputChannel(IImageChannel inputChannel) {
		this.inputChannel = inputChannel;
	}

	/**
	 * Sets mask.
	 */
	public void setPoints(IROI points) {
		this.points = points;
	}
}
