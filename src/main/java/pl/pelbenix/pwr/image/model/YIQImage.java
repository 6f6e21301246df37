package pl.pelbenix.pwr.image.model;

import pl.pelbenix.pwr.image.IYIQImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class YIQImage extends MultiChannelImage implements IYIQImage {
	
	private static final long serialVersionUID = -4390915235806617833L;
	
	public static int CHANNEL_Y = 0;
	public static int CHANNEL_I = 1;
	public static int CHANNEL_Q = 2;
	
	/**
	 * This is the only constructor and takes width and height. Channel names fall back to the
	 * superclass form, such as "Channel0" for Y.
	 */
	public YIQImage(int sizeX, int sizeY) {
		super(3, sizeX, sizeY);
	}
	
	@Override
	public IImageChannel getIChannel() {
		return getChannel(CHANNEL_I);
	}
	
	@Override
	public IImageChannel getQChannel() {
		return getChannel(CHANNEL_Q);
	}
	
	@Override
	public IImageChannel getYChannel() {
		return getChannel(CHANNEL_Y);
	}
	
	@Override
	public void setIChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_I);
	}

	@Override
	public void setQChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_Q);
	}
	
	@Override
	public void setYChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_Y);
	}
}
