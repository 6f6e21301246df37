/*
 * Three-channel CIE XYZ image, filled by RGBtoXYZConverter and used as the intermediate step of
 * RGB to Lab conversion.
 */
package pl.pelbenix.pwr.image;

import pl.pelbenix.pwr.imagechannel.IImageChannel;

public interface IXYZImage extends IImage {
	
	public abstract IImageChannel getXChannel();

	public abstract IImageChannel getYChannel(); 

	public abstract IImageChannel getZChannel(); 
	
	public abstract void setXChannel(IImageChannel xChannel);

	public abstract void setYChannel(IImageChannel yChannel);

	public abstract void setZChannel(IImageChannel zChannel);
}
