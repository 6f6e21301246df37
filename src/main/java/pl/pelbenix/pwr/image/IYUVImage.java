/*
 * Three-channel image with one luminance channel Y and two chrominance channels U and V, each read
 * or replaced through a matching getter and setter.
 */
package pl.pelbenix.pwr.image;

import pl.pelbenix.pwr.imagechannel.IImageChannel;

public interface IYUVImage extends IImage {

	public abstract IImageChannel getLuminanceYChannel();

	public abstract IImageChannel getChrominanceUChannel();

	public abstract IImageChannel getChrominanceVChannel();

	public abstract void setLuminanceYChannel(IImageChannel luminanceYChannel);

	public abstract void setChrominanceUChannel(
			IImageChannel chrominanceUChannel);

	public abstract void setChrominanceVChannel(
			IImageChannel chrominanceVChannel);

}
