package pl.pelbenix.pwr.imagechannel.filter;

/**
 * Gaussian convolution mask.
 * 
 */
public class GaussianFilter extends ConvolutionOperator {

	/**
	 * Version UID (generated).
	 */
	private static final long serialVersionUID = 2927254332028461836L;

	/**
	 * 
	 * @param maskSize
	 *            Mask size, should be an odd value.
	 * @param stdDev
	 *            Standard deviation.
	 */
	public GaussianFilter(int maskSize, float stdDev) {
		mask = new Mask(maskSize);
		for (int x = 0; x < mask.getXSize(); x++) {
			for (int y = 0; y < mask.getYSize(); y++) {
				mask.setValue(x, y, gauss(x - mask.getHalfXSize(), y - mask.getHalfYSize(), stdDev));
			}
		}
		// Dividing by the mask sum makes the full-mask weights add up to 1, so the 2π term in
		// gauss cancels out.
		mask.setFactor(mask.getSum());
		// Built eagerly; any later change to the mask values is not seen by full-mask convolution.
		cacheFullMask();
		System.out.println("GaussianFilter with mask " + maskSize + ", stddev " + stdDev);
	}
	
	/**
	 * Gaussian mask of given size with standard deviation 1.
	 * 
	 * @param maskSize
	 *            Mask size.
	 */
	public GaussianFilter(int maskSize) {
		this(maskSize, 1.f);
	}
	
	/**
	 * 5x5 Gaussian mask with standard deviation 1.
	 */
	public GaussianFilter() {
		this(5);
	}

	/**
	 * Returns value of Gaussian distribution.
	 * @param x coordinate
	 * @param y coordinate
	 * @param stdDev standard deviation
	 * 
	 * @return gaussian value
	 */
	private float gauss(int x, int y, float stdDev) {
		float exp = -(x * x + y * y) / (2f * stdDev * stdDev);

		// With stdDev 1, the value is 1/(2π) ≈ 0.159 at (0,0) and about 0.0965 at (1,0).
		float result = (float) (Math.pow(Math.E, exp) / (2f * Math.PI * stdDev * stdDev));

		return result;
	}

}
