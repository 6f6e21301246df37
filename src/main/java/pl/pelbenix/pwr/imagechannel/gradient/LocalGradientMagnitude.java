/*
 * For each pixel, finds the minimum and maximum over a square window of side 2*maskSize+1, clipped
 * at the borders. It writes the pixel minus whichever extreme lies farther from it into a new
 * channel. apply recomputes the per-column vertical minima and maxima for every row, then
 * processSinglePixel reduces them across the window's columns, so cacheValues must run for a row
 * before its pixels.
 */
package pl.pelbenix.pwr.imagechannel.gradient;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

public class LocalGradientMagnitude implements IOperator<IImageChannel> {

	private IImageChannel inputChannel;
	private IImageChannel result;
	private int maskSize;
	private int fullSize;
	private float[] cachedMinValue;
	private float[] cachedMaxValue;

	public LocalGradientMagnitude(IImageChannel inputChannel, int maskSize) {
		this.inputChannel = inputChannel;
		this.maskSize = maskSize;
		fullSize = this.maskSize * 2 + 1;
		cachedMinValue = new float[this.inputChannel.getXSize()];
		cachedMaxValue = new float[this.inputChannel.getXSize()];

		System.out.println("LocalGradientMagnitude on "+inputChannel+" with maskSize "+maskSize);
	}

	private int getStartIndex(int coord) {
		if (coord - maskSize < 0) {
			return -(coord - maskSize);
		} else {
			return 0;
		}
	}

	private int getEndIndex(int coord, int maxCoord) {
		if (coord + fullSize - maskSize >= maxCoord) {
			return maxCoord - (coord - maskSize);
		} else {
			return fullSize;
		}
	}

	private void processSinglePixel(final int x, final int y) {

		// -Float.MAX_VALUE is used because Float.MIN_VALUE is the smallest positive float, not the
		// lowest one.
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;

		final int maxMx = getEndIndex(x, inputChannel.getXSize());
		for (int mx = getStartIndex(x); mx < maxMx; mx++) {
			final int px = x + mx - maskSize;
			if (max < cachedMaxValue[px])
				max = cachedMaxValue[px];

			if (min > cachedMinValue[px])
				min = cachedMinValue[px];
		}

		final float pixelValue = inputChannel.getValue(x, y);
		final float maxDelta = Math.abs(pixelValue - max);
		final float minDelta = Math.abs(pixelValue - min);

		// Ties go to the minimum: pixel 5 with min 2 and max 9 gives 5-9 = -4, while min 1 and max
		// 9 tie at 4 and give 5-1 = 4.
		if (maxDelta > minDelta) {
			result.setValue(x, y, pixelValue - max);
		} else {
			result.setValue(x, y, pixelValue - min);
		}
	}

	/**
	 * Rebuilds each column's extremes from scratch over the clipped window rows of y, so no state
	 * from the previous row is reused.
	 */
	private void cacheValues(int y) {
		for (int x = 0; x < inputChannel.getXSize(); x++) {
			cachedMinValue[x] = Float.MAX_VALUE;
			cachedMaxValue[x] = -Float.MAX_VALUE;

			final int maxMy = getEndIndex(y, inputChannel.getYSize());
			for (int my = getStartIndex(y); my < maxMy; my++) {
				final int py = y + my - maskSize;
				final int index = inputChannel.getIndex(x, py);
				final float value = inputChannel.getValue(index);
				if (value > cachedMaxValue[x])
					cachedMaxValue[x] = value;
				if (value < cachedMinValue[x])
					cachedMinValue[x] = value;
			}
		}
	}

	@Override
	public IImageChannel apply()
	{
		result=new ImageChannelFactory(inputChannel).apply();
		for (int y = 0; y < inputChannel.getYSize(); y++) {
			cacheValues(y);

			for (int x = 0; x < inputChannel.getXSize(); x++) {
				processSinglePixel(x, y);
			}
		}
		
		return result;
	}
}
