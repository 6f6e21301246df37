/*
 * Three-channel red, green and blue image over MultiChannelImage, with each named accessor
 * forwarding to index 0, 1 or 2, plus readable channel names and a size-based toString.
 */
package pl.pelbenix.pwr.image.model;

import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class RGBImage extends MultiChannelImage implements IRGBImage {

	private static final long serialVersionUID = -1804784284040797612L;
	
	public static final int CHANNEL_R = 0;
	public static final int CHANNEL_G = 1;
	public static final int CHANNEL_B = 2;
	
	public RGBImage(int sizeX, int sizeY) {
		super(3, sizeX, sizeY);
	}
	
	/**
	 * Channels are stored in argument order, so red, green and blue land at indices 0, 1 and 2.
	 */
	public RGBImage(IImageChannel red, IImageChannel green, IImageChannel blue) {
		super(new IImageChannel[]{red, green, blue});
	}
	
	public RGBImage(int[] size) {
		this(size[0], size[1]);
	}
	
	@Override
	public IImageChannel getRedChannel() {
		return getChannel(CHANNEL_R);
	}
	
	@Override
	public IImageChannel getGreenChannel() {
		return getChannel(CHANNEL_G);
	}
	
	@Override
	public IImageChannel getBlueChannel() {
		return getChannel(CHANNEL_B);
	}
	
	@Override
	public void setRedChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_R);
	}

	@Override
	public void setGreenChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_G);
	}
	
	@Override
	public void setBlueChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_B);
	}
	
	@Override
	public String getChannelName(int number) {
		switch(number) {
		case CHANNEL_R:
			return "Red";
		case CHANNEL_G:
			return "Green";
		case CHANNEL_B:
			return "Blue";
		default:
			// Indices other than 0 to 2 return null.
			return null;
		}
	}
	
	@Override
	public String toString() {
		// Reports the width and height taken from channel 0, for example "RGBImage[640, 480]".
		return new StringBuilder("RGBImage[").append(getXSize()).append(", ").append(getYSize()).append("]").toString();
	}
}
