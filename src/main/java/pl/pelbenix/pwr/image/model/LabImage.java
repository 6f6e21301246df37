/*
 * Three-channel L, a, b image whose getters and setters forward to MultiChannelImage at indices 0,
 * 1 and 2. Unlike the other colour images, it creates its channels directly rather than through
 * ImageChannelFactory.
 */
package pl.pelbenix.pwr.image.model;

import pl.pelbenix.pwr.image.ILabImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

public class LabImage extends MultiChannelImage implements ILabImage {

	private static final long serialVersionUID = -1119924849403833820L;
	
	public static final int CHANNEL_L = 0;
	public static final int CHANNEL_a = 1;
	public static final int CHANNEL_b = 2;

	/**
	 * Each ImageChannel gets its own float pair: 0 and 100 for L, and -200 and 200 for both a and
	 * b. Replacing a channel through a setter drops these settings.
	 */
	public LabImage(int sizeX, int sizeY) {
		super(new IImageChannel[]{
				new ImageChannel(sizeX, sizeY, 0f, 100f),
				new ImageChannel(sizeX, sizeY, -200f, 200f),
				new ImageChannel(sizeX, sizeY, -200f, 200f)});
	}
	
	public LabImage(int[] size) {
		this(size[0], size[1]);
	}
	
	@Override
	public IImageChannel getLChannel() {
		return getChannel(CHANNEL_L);
	}
	
	@Override
	public IImageChannel getaChannel() {
		return getChannel(CHANNEL_a);
	}
	
	@Override
	public IImageChannel getbChannel() {
		return getChannel(CHANNEL_b);
	}

	@Override
	public void setLChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_L);
	}
	
	@Override
	public void setaChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_a);
	}
	
	@Override
	public void setbChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_b);
	}
	
	@Override
	public String getChannelName(int number) {
		switch(number) {
		case CHANNEL_L:
			return "L";
		case CHANNEL_a:
			return "a";
		case CHANNEL_b:
			return "b";
		// Indices past 2 give null.
		default:
			return null;
		}
	}
}
