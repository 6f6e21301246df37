/*
 * Three-channel image storing hue, saturation and value planes at indices 0, 1 and 2, with named
 * accessors forwarding to MultiChannelImage by index.
 */
package pl.pelbenix.pwr.image.model;

import pl.pelbenix.pwr.image.IHSVImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class HSVImage extends MultiChannelImage implements IHSVImage {

	private static final long serialVersionUID = -2016017785264377717L;
	
	public static final int CHANNEL_H = 0;
	public static final int CHANNEL_S = 1;
	public static final int CHANNEL_V = 2;
	
	public HSVImage(int sizeX, int sizeY) {
		super(3, sizeX, sizeY);
	}
	
	public HSVImage(int[] size) {
		this(size[0], size[1]);;
	}
	
	/**
	 * Channels are placed in argument order, so swapping two arguments silently swaps the planes,
	 * and no size check is made between them.
	 */
	public HSVImage(IImageChannel hue, IImageChannel saturation, IImageChannel value) {
		super(new IImageChannel[]{hue, saturation, value});
	}
	
	@Override
	public IImageChannel getHueChannel() {
		return getChannel(CHANNEL_H);
	}
	
	@Override
	public IImageChannel getSaturationChannel() {
		return getChannel(CHANNEL_S);
	}
	
	/**
	 * The V plane is exposed under the name brightness, both here and in getChannelName.
	 */
	@Override
	public IImageChannel getBrightnessChannel() {
		return getChannel(CHANNEL_V);
	}

	@Override
	public void setHueChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_H);
	}
	
	@Override
	public void setSaturationChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_S);
	}
	
	@Override
	public void setBrightnessChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_V);
	}

	@Override
	public String getChannelName(int number) {
		switch(number) {
		case CHANNEL_H:
			return "Hue";
		case CHANNEL_S:
			return "Saturation";
		case CHANNEL_V:
			return "Brightness";
		// Any index other than 0, 1 or 2 yields null.
		default:
			return null;
		}
	}
}
