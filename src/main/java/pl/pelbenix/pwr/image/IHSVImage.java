/*
 * Three-channel hue, saturation and brightness image; the converters here treat hue as a fraction
 * of the colour circle in [0, 1] rather than degrees.
 */
package pl.pelbenix.pwr.image;

import pl.pelbenix.pwr.imagechannel.IImageChannel;

public interface IHSVImage extends IImage {

	public abstract IImageChannel getHueChannel();

	public abstract IImageChannel getSaturationChannel();

	public abstract IImageChannel getBrightnessChannel();

	public abstract void setHueChannel(IImageChannel hueChannel);

	public abstract void setSaturationChannel(IImageChannel saturationChannel);

	public abstract void setBrightnessChannel(IImageChannel brightnessChannel);
}
