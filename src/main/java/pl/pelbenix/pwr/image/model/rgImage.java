/*
 * Two-channel image holding r at index 0 and g at index 1 of MultiChannelImage, with named getters
 * and setters forwarding to those indices.
 */
package pl.pelbenix.pwr.image.model;

import pl.pelbenix.pwr.image.IrgImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class rgImage extends MultiChannelImage implements IrgImage {

	private static final long serialVersionUID = -5612629355476871770L;
	
	public final static int CHANNEL_r = 0;
	public final static int CHANNEL_g = 1;
	
	public rgImage(int sizeX, int sizeY) {
		// Channels are created by the superclass through ImageChannelFactory at the given size.
		super(2, sizeX, sizeY);
	}
	
	public rgImage(int[] size) {
		this(size[0], size[1]);
	}
	
	@Override
	public IImageChannel getrChannel() {
		return getChannel(CHANNEL_r);
	}

	@Override
	public IImageChannel getgChannel() {
		return getChannel(CHANNEL_g);
	}
	
	@Override
	public void setrChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_r);
	}

	@Override
	public void setgChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_g);
	}
	
	@Override
	public String getChannelName(int number) {
		switch(number) {
		case CHANNEL_r:
			return "r";
		case CHANNEL_g:
			return "g";
		// Any index other than 0 or 1 gives null.
		default:
			return null;
		}
	}
}
