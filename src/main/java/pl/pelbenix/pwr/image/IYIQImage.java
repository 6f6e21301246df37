package pl.pelbenix.pwr.image;

import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * getYChannel has the same signature as in IXYZImage, so one class implementing both exposes a
 * single Y channel.
 */
public interface IYIQImage extends IImage {

	public abstract IImageChannel getYChannel();

	public abstract IImageChannel getIChannel();

	public abstract IImageChannel getQChannel();

	public abstract void setYChannel(IImageChannel yChannel);

	public abstract void setIChannel(IImageChannel iChannel);

	public abstract void setQChannel(IImageChannel qChannel);
}
