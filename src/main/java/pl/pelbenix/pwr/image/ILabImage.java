/*
 * Three-channel CIE Lab image, produced by RGBtoLabConverter through an intermediate XYZ step.
 */
package pl.pelbenix.pwr.image;

import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * Interface define symboly used to represente color in CIE Lab space.
 * 
 */
public interface ILabImage extends IImage {

	/**
	 * Declared bounds: L from 0 to 100, and a and b from -200 to 200; the interface declares them
	 * but does not clamp any value.
	 */
	public static final float MIN_L = 0;
	public static final float MAX_L = 100;
	
	public static final float MIN_a = -200;
	public static final float MAX_a = 200;
	
	public static final float MIN_b = -200;
	public static final float MAX_b = 200;

	public abstract IImageChannel getLChannel();

	public abstract IImageChannel getaChannel();

	public abstract IImageChannel getbChannel();

	public abstract void setLChannel(IImageChannel lChannel);

	public abstract void setaChannel(IImageChannel aChannel);

	public abstract void setbChannel(IImageChannel bChannel);

}
