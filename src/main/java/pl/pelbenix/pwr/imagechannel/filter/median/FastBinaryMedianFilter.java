/*
 * Compares each pixel's window sum with half of the window's pixel count, giving a 0/1 output that
 * equals the window median when the input holds only 0 and 1. The window is a square of side
 * 2*maskSize+1, clipped at the image borders. apply walks the rows from top to bottom. For each
 * row it slides the per-column sums and counts over the window's rows, then slides a running total
 * across the columns along x, so each step depends on state left by the previous row or pixel.
 */
package pl.pelbenix.pwr.imagechannel.filter.median;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

public class FastBinaryMedianFilter implements IOperator<IImageChannel>{

	private IImageChannel imageChannel;
	private int maskSize;
	private float[] cachedValue;
	private int[] cachedCount;
	private IImageChannel result;
	private int fullSize;
	private float cachedXValue;
	private int cachedXCount;

	public FastBinaryMedianFilter(IImageChannel imageChannel, int maskSize) {
		this.imageChannel=imageChannel;
		this.maskSize=maskSize;
		fullSize=this.maskSize*2+1;
		cachedValue=new float[this.imageChannel.getXSize()];
		cachedCount=new int[this.imageChannel.getXSize()];
	}

	private void calculatePixel(int x, int y, float mean) {
		result.setValue(x, y, mean);
	}

	/**
	 * Returns the offset into the window of its first in-image cell; with maskSize 2 and coord 0
	 * it returns 2, so the window starts at coord itself.
	 */
	private int getStartIndex(int coord) {
		if (coord - maskSize < 0) {
			return -(coord - maskSize);
		} else {
			return 0;
		}
	}

	/**
	 * Returns the exclusive window offset, clipped to maxCoord: with maskSize 1, maxCoord 5 and
	 * coord 4 it returns 2, so the window covers only 3 and 4.
	 */
	private int getEndIndex(int coord, int maxCoord) {
		if (coord + fullSize - maskSize >= maxCoord) {
			return maxCoord - (coord - maskSize);
		} else {
			return fullSize;
		}
	}

	private void cacheValues(int y) {
		if (y == 0) {
			cacheFirstValue(y);
		} else {
			cacheLaterValue(y);
		}
	}

	private void cacheFirstValue(final int y) {
		final int maxMy = y + getEndIndex(y, imageChannel.getYSize()) - maskSize;
		final int minMy = y + getStartIndex(y) - maskSize;

		for (int x = 0; x < imageChannel.getXSize(); x++) {
			cachedValue[x] = 0;
			cachedCount[x] = 0;

			for (int my = minMy; my < maxMy; my++) {

				cachedValue[x] += imageChannel.getValue(x, my);
				cachedCount[x]++;
			}
		}
	}

	/**
	 * The two Max bounds are inclusive last rows, hence the extra -1; since y advances by one, at
	 * most one row leaves and one row enters each column's sum.
	 */
	private void cacheLaterValue(final int y) {
		final int prevMinMy = (y - 1) + getStartIndex(y - 1) - maskSize;
		final int prevMaxMy = (y - 1) + getEndIndex(y - 1, imageChannel.getYSize()) - maskSize - 1;
		final int minMy = y + getStartIndex(y) - maskSize;
		final int maxMy = y + getEndIndex(y, imageChannel.getYSize()) - maskSize - 1;

		for (int x = 0; x < imageChannel.getXSize(); x++) {
			if (prevMinMy < minMy) {

				cachedValue[x] -= imageChannel.getValue(x, prevMinMy);
				cachedCount[x]--;
			}

			if (prevMaxMy < maxMy) {

				cachedValue[x] += imageChannel.getValue(x, maxMy);
				cachedCount[x]++;
			}
		}
	}

	private void processSinglePixel(int x, int y) {
		if (x == 0) {
			processFirstSinglePixel(x, y);
		} else {
			processLaterSinglePixel(x, y);
		}
	}

	private void processFirstSinglePixel(final int x, final int y) {
		cachedXValue = 0;
		cachedXCount = 0;

		final int maxMx = getEndIndex(x, imageChannel.getXSize());
		for (int mx = getStartIndex(x); mx < maxMx; mx++) {
			final int px = x + mx - maskSize;

			cachedXValue += cachedValue[px];
			cachedXCount += cachedCount[px];

		}

		// Ties count as 1: a 2x2 corner window with a sum of 2 over 4 pixels gives 4 >= 4.
		if (cachedXValue * 2 >= cachedXCount) {
			calculatePixel(x, y, 1);
		} else {
			calculatePixel(x, y, 0);
		}
	}

	private void processLaterSinglePixel(final int x, final int y) {
		final int prevMaxMx = (x - 1) + getEndIndex(x - 1, imageChannel.getXSize()) - maskSize - 1;
		final int prevMinMx = (x - 1) + getStartIndex(x - 1) - maskSize;
		final int maxMx = x + getEndIndex(x, imageChannel.getXSize()) - maskSize - 1;
		final int minMx = x + getStartIndex(x) - maskSize;

		if (prevMinMx < minMx) {
			cachedXValue -= cachedValue[prevMinMx];
			cachedXCount -= cachedCount[prevMinMx];
		}

		if (prevMaxMx < maxMx) {
			cachedXValue += cachedValue[maxMx];
			cachedXCount += cachedCount[maxMx];
		}

		if (cachedXValue * 2 >= cachedXCount) {
			calculatePixel(x, y, 1);
		} else {
			calculatePixel(x, y, 0);
		}
	}

	@Override
	public IImageChannel apply()
	{
		result=new ImageChannelFactory(imageChannel).apply();
		for (int y = 0; y < imageChannel.getYSize(); y++) {
			cacheValues(y);

			for (int x = 0; x < imageChannel.getXSize(); x++) {
				processSinglePixel(x, y);
			}
		}
		return result;
	}
}
