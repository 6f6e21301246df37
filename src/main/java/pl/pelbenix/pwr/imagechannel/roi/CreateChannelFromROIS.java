/*
 * Builds a new channel from the sample channel via ImageChannelFactory and sets 1 at every pixel
 * of each region, so overlapping regions simply merge. An empty list leaves the channel as the
 * factory made it.
 */
package pl.pelbenix.pwr.imagechannel.roi;

import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;
import pl.pelbenix.pwr.roi.IROI;

/**
 * Creates an image channel with given size, on given channel.
 */
public class CreateChannelFromROIS implements IOperator<IImageChannel> {

	private List<IROI> rois;
	private IImageChannel sampleChannel;
	/**
	 * One writer with value 1, reused for every region.
	 */
	private AddROIToChannel addROI;

	public CreateChannelFromROIS(IImageChannel sampleChannel, List<IROI> rois) {
		this.addROI = new AddROIToChannel(1f);
		this.rois = rois;
		this.sampleChannel = sampleChannel;
	}

	/**
	 * Returns new channel
	 */
	@Override
	public IImageChannel apply() {
		IImageChannel channel = new ImageChannelFactory(sampleChannel).apply();

		for (int i = 0; i < rois.size(); i++) {
			IROI roi = rois.get(i);			
			addROI.apply(channel, roi);
		}
		return channel;
	}
}
