/*
 * Counts the pixels of a three-channel image into a cubic 3D histogram with channelDimension bins
 * per channel, adding one per pixel at the bin given by its three quantized channel values.
 */
package pl.pelbenix.pwr.histogram.image;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.histogram.IHistogram3D;
import pl.pelbenix.pwr.histogram.model.Simple3DHistogram;
import pl.pelbenix.pwr.image.IImage;

/**
 * An algorithm to build 3D histogram basing on an image
 * The image must have 3 channels
 * 
 */
public class ImageHistogram3DBuilder implements IOperator1P<IHistogram3D, IImage> {

	private int channelDimension;
	
	public ImageHistogram3DBuilder(int channelDimension) {	
		this.channelDimension = channelDimension;
	}
	
	@Override
	public IHistogram3D apply(IImage image) {
		// An image without exactly three channels yields null instead of a histogram.
		if (image.getNumberOfChannels()!=3)
			return null;
		
		IHistogram3D histogram = new Simple3DHistogram(channelDimension, channelDimension, channelDimension);
		
		for(int x=0;x<image.getXSize();x++) {
			for(int y=0;y<image.getYSize();y++) {
				// A value is scaled by the bin count and truncated, and the top is clamped: with 8
				// bins, 0.5 maps to 4, and 1.0 maps to 8, which is clamped to 7.
				int c0 = (int)Math.min(image.getChannel(0).getValue(x, y)*channelDimension, channelDimension-1);
				int c1 = (int)Math.min(image.getChannel(1).getValue(x, y)*channelDimension, channelDimension-1);
				int c2 = (int)Math.min(image.getChannel(2).getValue(x, y)*channelDimension, channelDimension-1);
				
				histogram.addValue(c0, c1, c2, 1);
			}
		}

		return histogram;
	}	
}
