/*
 * Marks, in a new channel made by ImageChannelFactory from the input, the position of the largest
 * value in the clipped (2*maskSize+1)-square window around every pixel. Each row runs two passes.
 * cacheValues(y) keeps, per column, the maximum over the window's rows and the row where it lies.
 * processSinglePixel(x) then slides across those column maxima, carrying a running maximum from
 * one x to the next. Either pass rescans its whole span only when the cell leaving the window
 * could hold the kept maximum. So apply must call cacheValues before each row's x loop, and visit
 * x in ascending order from 0.
 */
package pl.pelbenix.pwr.imagechannel.optimization;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

public class FastMaximumDetection implements IOperator<IImageChannel> {

	private IImageChannel inputChannel;

	private IImageChannel result;

	private int maskSize;

	private int fullSize;

	/**
	 * Per-column maximum over the current row window and the row holding it; cacheValues rebuilds
	 * or updates them and processSinglePixel reads them.
	 */
	private double[] cachedValue;
	private int[] cachedIndex;

	/**
	 * Running maximum over the column span, with its column, carried between consecutive
	 * processSinglePixel calls within a row.
	 */
	private double cachedMaximumValue;
	private int cachedMaximumIndex;

	public FastMaximumDetection(IImageChannel inputChannel, int maskSize) {
		this.inputChannel = inputChannel;
		this.maskSize = maskSize;
		this.fullSize = this.maskSize * 2 + 1;
		this.cachedValue = new double[this.inputChannel.getXSize()];
		this.cachedIndex = new int[this.inputChannel.getXSize()];
		System.out.println("FastMaximumDetection on " + inputChannel + " with maskSize " + maskSize);
	}

	/**
	 * Offset of the first in-range cell within the window; with maskSize 2, coord 0 gives 2, so
	 * the window starts at 0+2-2 = 0.
	 */
	private int getStartIndex(int coord) {
		if (coord - maskSize < 0)
			return -(coord - maskSize);
		return 0;
	}

	/**
	 * Window length counted from coord-maskSize, cut at maxCoord; with maskSize 2 and maxCoord 10,
	 * coord 8 gives 10-6 = 4, ending at 8+4-2 = 10 exclusive.
	 */
	private int getEndIndex(int coord, int maxCoord) {
		if (coord + maskSize + 1 >= maxCoord)
			return maxCoord - (coord - maskSize);
		return fullSize;
	}

	private void processSinglePixel(int x) {
		// First column of the previous pixel's span, the one leaving the window; for x = 0 this
		// also works out to 0.
		int prevMinMx = x - 1 + getStartIndex(x - 1) - maskSize;
		int maxMx = x + getEndIndex(x, inputChannel.getXSize()) - maskSize;

		double prevValue = inputChannel.getValue(prevMinMx, cachedIndex[prevMinMx]);

		// If the leaving column's maximum reaches the running maximum, the maximum may have left
		// the window, so the span is rescanned; x == 0 forces a fresh scan on each row.
		if (prevValue >= cachedMaximumValue || x == 0) {
			int minMx = x + getStartIndex(x) - maskSize;
			cachedMaximumValue = 0;
			cachedMaximumIndex = minMx;
			for (int mx = minMx; mx < maxMx; mx++) {
				if (cachedMaximumValue < cachedValue[mx]) {
					cachedMaximumValue = cachedValue[mx];
					cachedMaximumIndex = mx;
				}
			}
		} else {
			// Otherwise only the newly entered last column can beat the kept maximum.
			int mx = maxMx - 1;
			if (cachedMaximumValue < cachedValue[mx]) {
				cachedMaximumValue = cachedValue[mx];
				cachedMaximumIndex = mx;
			}
		}

		int resultX = cachedMaximumIndex;
		int resultY = cachedIndex[resultX];
		// Each call marks one pixel, even when the whole window holds zeros.
		result.setValue(resultX, resultY, 1f);
	}

	private void cacheValues(int y) {
		int prevStartIndex = y - 1 + getStartIndex(y - 1) - maskSize;

		int endIndex = y + getEndIndex(y, inputChannel.getYSize()) - maskSize;

		int startIndex = y + getStartIndex(y) - maskSize;

		int xSize = inputChannel.getXSize();

		for (int x = 0; x < xSize; x++) {

			double prevValue = inputChannel.getValue(x, prevStartIndex);

			// Same test as in processSinglePixel, applied vertically to the row leaving column x's
			// window.
			if (prevValue >= cachedValue[x] || y == 0) {
				cachedValue[x] = 0;
				cachedIndex[x] = startIndex;
				for (int my = startIndex; my < endIndex; my++) {
					int index = inputChannel.getIndex(x, my);
					double value = inputChannel.getValue(index);
					if (value > cachedValue[x]) {
						cachedValue[x] = value;
						cachedIndex[x] = my;
					}
				}
			} else {
				int my = endIndex - 1;
				int index = inputChannel.getIndex(x, my);
				double value = inputChannel.getValue(index);
				if (value > cachedValue[x]) {
					cachedValue[x] = value;
					cachedIndex[x] = my;
				}
			}
		}
	}

	@Override
	public IImageChannel apply() {
		result = new ImageChannelFactory(inputChannel).apply();

		for (int y = 0; y < inputChannel.getYSize(); y++) {
			cacheValues(y);
			for (int x = 0; x < inputChannel.getXSize(); x++) {
				processSinglePixel(x);
			}
		}

		return result;
	}
}
