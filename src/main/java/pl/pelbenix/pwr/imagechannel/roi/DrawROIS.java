package pl.pelbenix.pwr.imagechannel.roi;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;
import pl.pelbenix.pwr.roi.IROI;

/**
 * Draws roi[i] with 'i+1' as value; takes length and width from first roi. Rois
 * should be in same order as they are counted.
 */
public class DrawROIS implements IOperator1P<IImageChannel, IROI[]> {

	@Override
	public IImageChannel apply(IROI[] rois) {
		// An empty array fails here. Each ROI gets label i+1, leaving 0 for pixels no ROI covers;
		// where ROIs overlap, the later, higher label wins.
		int sizeX = rois[0].getSizeX();
		int sizeY = rois[0].getSizeY();
		IImageChannel channel = new ImageChannelFactory(sizeX, sizeY).apply();

		for (int i = 0; i < rois.length; i++) {
			IROI roi = rois[i];
			new AddROIToChannel(i + 1).apply(channel, roi);
		}
		return channel;
	}
	
}
