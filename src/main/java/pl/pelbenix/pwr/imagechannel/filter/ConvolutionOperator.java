package pl.pelbenix.pwr.imagechannel.filter;

import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * Linear neighborhood operator which performs convolution over ImageChannel.
 * 
 */
public class ConvolutionOperator extends ImageChannelMaskedOperator {

	/**
	 * Version UID (generated).
	 */
	private static final long serialVersionUID = -7913398413913147582L;
	
	/**
	 * Cached mask.
	 */
	private float[] maskCache;
	
	/**
	 * General mask constructor.
	 * 
	 * @param mask
	 *            Mask to perform convolution over channel.
	 */
	public ConvolutionOperator(Mask mask) {
		super(mask);
	}
	/**
	 * Default constructor for extended classes.
	 * 
	 */
	protected ConvolutionOperator() {}
	
	/**
	 * Flattens the mask x-major, then y, matching the loop order of the full-mask path in
	 * operation. The cache is built once, so later setValue calls on the mask never reach that
	 * path.
	 */
	protected void cacheFullMask() {
		maskCache = new float[mask.getXSize() * mask.getYSize()];
		int cacheIndex = 0;
		for (int i = 0; i < mask.getXSize(); i++)
			for (int j = 0; j < mask.getYSize(); j++) {
				maskCache[cacheIndex] = mask.getValue(i, j);
				cacheIndex++;
			}
	}

	/**
	 * Operation for convolution. Calculates the sum of (pixel * maskvalue),
	 * divided by the mask factor.
	 */
	@Override
	public float operation(IImageChannel inputChannel, int i, int j) {
		if (maskCache == null)
			cacheFullMask();
		
		int hX = mask.getHalfXSize();
		int hY = mask.getHalfYSize();
		int startY = Math.max(j-hY, 0);
		int endY = Math.min(j+hY, inputChannel.getYSize() - 1);
		int startX = Math.max(i-hX, 0);
		int endX = Math.min(i+hX, inputChannel.getXSize() - 1);

		// Offset from image to mask coordinates: the mask index is x - i + hX. For example, hX 2
		// at i 0 maps image column 0 to mask column 2.
		int mdx = (hX - i);
		int mdy = (hY - j);
		
		/*
		 * Check, if mask wasn't cut by borders  
		 */
		boolean fullMask = (endX-startX+1 == mask.getXSize()) && (endY-startY+1 == mask.getYSize());

		/*
		 * Accumulate the weighted sum
		 */
		float value = 0;
		// Example: a 5x5 mask at i 0 covers columns 0..2 only, so the window is cut and the
		// partial path is taken.
		if (fullMask) {
			int cacheIndex = 0;
			for (int x = startX; x <= endX; x++)
				for (int y = startY; y <= endY; y++)
					value += inputChannel.getValue(x, y) * maskCache[cacheIndex++];
			value /= mask.getFactor();
		} else {
			// A cut window is normalised by the sum of the weights it actually covered. When that
			// sum is exactly zero, the raw weighted sum is returned.
			float factor = 0;
			for (int x = startX; x <= endX; x++)
				for (int y = startY; y <= endY; y++) {
					float maskValue = mask.getValue(x + mdx, y + mdy);
					value += inputChannel.getValue(x, y) * maskValue;
					factor += maskValue;
				}
			if (factor != 0)
				value /= factor;
		}
		return value;
	}
}
