/*
 * Three-channel X, Y, Z image whose named getters and setters forward to MultiChannelImage at
 * indices 0, 1 and 2; its channels come only from the size-based constructors.
 */
package pl.pelbenix.pwr.image.model;

import pl.pelbenix.pwr.image.IXYZImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * No getChannelName override exists, so names come from the superclass: for example, index 1 (Y)
 * reads "Channel1".
 */
public class XYZImage extends MultiChannelImage implements IXYZImage {

	private static final long serialVersionUID = 1468960032098150961L;
	
	public static int CHANNEL_X = 0;
	public static int CHANNEL_Y = 1;
	public static int CHANNEL_Z = 2;
	
	public XYZImage(int sizeX, int sizeY) {
		super(3, sizeX, sizeY);
	}
	
	public XYZImage(int[] size) {
		this(size[0], size[1]);;
	}
	
	@Override
	public IImageChannel getXChannel() {
		return getChannel(CHANNEL_X);
	}
	
	@Override
	public IImageChannel getYChannel() {
		return getChannel(CHANNEL_Y);
	}
	
	@Override
	public IImageChannel getZChannel() {
		return getChannel(CHANNEL_Z);
	}
	
	@Override
	public void setXChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_X);
	}

	@Override
	public void setYChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_Y);
	}
	
	@Override
	public void setZChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_Z);
	}
}
