/*
 * Four-channel image whose hue, minimum, maximum and difference planes sit at fixed list indices 0
 * to 3 of MultiChannelImage. Each named getter and setter forwards to getChannel or setChannel
 * with its index, so each channel can be replaced on its own.
 */
package pl.pelbenix.pwr.image.model;

import pl.pelbenix.pwr.image.IHMMDImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class HMMDImage extends MultiChannelImage implements IHMMDImage {

	private static final long serialVersionUID = -2016017785264377717L;
	
	public static final int CHANNEL_HUE = 0;
	public static final int CHANNEL_MIN = 1;
	public static final int CHANNEL_MAX = 2;
	public static final int CHANNEL_DIF = 3;
	
	
	public HMMDImage(int sizeX, int sizeY) {
		super(4, sizeX, sizeY);
	}
	
	public HMMDImage(int[] size) {
		this(size[0], size[1]);
	}
	
	/**
	 * Argument order must match the index constants, since the array is copied into the list in
	 * order: hue becomes 0 and dif becomes 3.
	 */
	public HMMDImage(IImageChannel hue, IImageChannel min, IImageChannel max, IImageChannel dif) {
		super(new IImageChannel[]{hue, min, max, dif});
	}
	
	@Override
	public IImageChannel getHueChannel() {
		return getChannel(CHANNEL_HUE);
	}
	
	@Override
	public IImageChannel getMinimumChannel() {
		return getChannel(CHANNEL_MIN);
	}
	
	@Override
	public IImageChannel getMaximumChannel() {
		return getChannel(CHANNEL_MAX);
	}
	
	@Override
	public IImageChannel getDifferenceChannel() {
		return getChannel(CHANNEL_DIF);
	}
	
	@Override
	public void setHueChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_HUE);
	}

	@Override
	public void setMinimumChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_MIN);
	}
	
	@Override
	public void setMaximumChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_MAX);
	}
	
	@Override
	public void setDifferenceChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_DIF);
	}
	
	@Override
	public String getChannelName(int number) {
		switch(number) {
		case CHANNEL_HUE:
			return "Hue";
		case CHANNEL_MIN:
			return "Min";
		case CHANNEL_MAX:
			return "Max";
		case CHANNEL_DIF:
			return "Dif";
		// Indices outside 0 to 3 get null rather than the generic "ChannelN" label from the
		// superclass.
		default:
			return null;
		}
	}
}
