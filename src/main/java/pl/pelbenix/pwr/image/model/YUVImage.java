/*
 * Three-channel luminance and chrominance image where Y, U and V occupy indices 0, 1 and 2 of
 * MultiChannelImage, and each named accessor forwards to that index.
 */
package pl.pelbenix.pwr.image.model;

import pl.pelbenix.pwr.image.IYUVImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class YUVImage extends MultiChannelImage implements IYUVImage {

	private static final long serialVersionUID = -6788311597909222224L;
	
	public static final int CHANNEL_Y = 0;
	public static final int CHANNEL_U = 1;
	public static final int CHANNEL_V = 2;
	
	public YUVImage(int sizeX, int sizeY) {
		super(3, sizeX, sizeY);
	}
	
	/**
	 * Reads width from size[0] and height from size[1]; a shorter array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public YUVImage(int[] size) {
		this(size[0], size[1]);
	}
	
	/**
	 * Arguments are stored in order, so luminance must come first and the two chrominance planes
	 * after it.
	 */
	public YUVImage(IImageChannel luminanceY, IImageChannel chrominanceU, IImageChannel chrominanceV) {
		super(new IImageChannel[]{luminanceY, chrominanceU, chrominanceV});
	}
	
	@Override
	public IImageChannel getLuminanceYChannel() {
		return getChannel(CHANNEL_Y);
	}

	@Override
	public IImageChannel getChrominanceUChannel() {
		return getChannel(CHANNEL_U);
	}

	@Override
	public IImageChannel getChrominanceVChannel() {
		return getChannel(CHANNEL_V);
	}

	@Override
	public void setLuminanceYChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_Y);
	}

	@Override
	public void setChrominanceUChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_U);
	}

	@Override
	public void setChrominanceVChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_V);
	}
	
	@Override
	public String getChannelName(int number) {
		switch(number) {
		case CHANNEL_Y:
			return "LuminanceY";
		case CHANNEL_U:
			return "ChrominanceU";
		case CHANNEL_V:
			return "ChrominanceV";
		// Indices beyond 2 yield null instead of a generic name.
		default:
			return null;
		}
	}
}
