/*
 * Four-channel image holding hue, minimum, maximum and difference for each pixel, each channel
 * read or replaced through its own getter and setter pair.
 */
package pl.pelbenix.pwr.image;

import pl.pelbenix.pwr.imagechannel.IImageChannel;

public interface IHMMDImage extends IImage {

	public abstract IImageChannel getHueChannel();

	public abstract IImageChannel getMinimumChannel();

	public abstract IImageChannel getMaximumChannel();

	public abstract IImageChannel getDifferenceChannel();

	public abstract void setHueChannel(IImageChannel hueChannel);

	public abstract void setMinimumChannel(IImageChannel minimumChannel);

	public abstract void setMaximumChannel(IImageChannel maximumChannel);

	public abstract void setDifferenceChannel(IImageChannel differenceChannel);
}
