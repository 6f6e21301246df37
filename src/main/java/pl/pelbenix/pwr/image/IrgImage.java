/*
 * Two-channel image holding only r and g channels, each read or replaced through its own getter
 * and setter.
 */
package pl.pelbenix.pwr.image;

import pl.pelbenix.pwr.imagechannel.IImageChannel;

public interface IrgImage extends IImage {

	public abstract IImageChannel getrChannel();

	public abstract IImageChannel getgChannel();

	public abstract void setrChannel(IImageChannel rChannel);

	public abstract void setgChannel(IImageChannel gChannel);
}
