/*
 * Grayscale image with a single gray channel that can be read or replaced.
 */
package pl.pelbenix.pwr.image;

import pl.pelbenix.pwr.imagechannel.IImageChannel;

public interface IGSImage extends IImage {

	public abstract IImageChannel getGrayChannel();

	public abstract void setGrayChannel(IImageChannel grayChannel);

}
