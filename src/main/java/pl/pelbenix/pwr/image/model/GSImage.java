/*
 * Grayscale image holding exactly one channel in a MultiChannelImage, with the gray getter and
 * setter both addressing index 0.
 */
package pl.pelbenix.pwr.image.model;

import pl.pelbenix.pwr.image.IGSImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class GSImage extends MultiChannelImage implements IGSImage {

	private static final long serialVersionUID = 7087662917288205647L;
	
	public static int CHANNEL_G = 0;
	
	public GSImage(int sizeX, int sizeY) {
		super(1, sizeX, sizeY);
	}
	
	public GSImage(int[] size) {
		this(size[0], size[1]);
	}
	
	public GSImage(IImageChannel gray) {
		super(new IImageChannel[]{gray});
	}
	
	@Override
	public IImageChannel getGrayChannel() {
		return getChannel(CHANNEL_G);
	}

	@Override
	public void setGrayChannel(IImageChannel channel) {
		setChannel(channel, CHANNEL_G);
	}

	@Override
	public String getChannelName(int number) {
		// Ignores the index, so any number, even one past the single channel, yields "Gray"
		// instead of null.
		return "Gray";
	}
}
