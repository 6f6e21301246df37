/*
 * Three-channel red, green and blue image used as input by most converters here, which expect
 * components in [0, 1].
 */
package pl.pelbenix.pwr.image;

import pl.pelbenix.pwr.imagechannel.IImageChannel;

public interface IRGBImage extends IImage {

	public abstract IImageChannel getRedChannel();

	public abstract IImageChannel getGreenChannel();

	public abstract IImageChannel getBlueChannel();

	public abstract void setRedChannel(IImageChannel redChannel);

	public abstract void setGreenChannel(IImageChannel greenChannel);

	public abstract void setBlueChannel(IImageChannel blueChannel);

}
