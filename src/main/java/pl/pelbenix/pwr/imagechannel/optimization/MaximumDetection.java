/*
 * Marks, in a new channel made by ImageChannelFactory from the input, the position of the largest
 * positive value in the clipped (2*maskSize+1)-square window around each pixel. Every window is
 * rescanned in full. cacheValues(y) reduces each column to its maximum over the window's rows, and
 * records that row. processSinglePixel(x) then picks the largest of those column maxima across the
 * window's columns, so cacheValues must run before each row's x loop.
 */
package pl.pelbenix.pwr.imagechannel.optimization;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

public class MaximumDetection implements IOperator<IImageChannel> {

	private IImageChannel inputChannel;

	private IImageChannel result;

	private int maskSize;

	private int fullSize;

	/**
	 * Column maximum for the current row window and its row; strict comparisons keep the first row
	 * and first column on ties.
	 */
	private double[] cachedValue;
	private int[] cachedIndex;

	public MaximumDetection(IImageChannel inputChannel, int maskSize) {
		this.inputChannel = inputChannel;
		this.maskSize = maskSize;
		this.fullSize = this.maskSize * 2 + 1;
		this.cachedValue = new double[this.inputChannel.getXSize()];
		this.cachedIndex = new int[this.inputChannel.getXSize()];
		System.out.println("MaximumDetection on " + inputChannel + " with maskSize " + maskSize);
	}

	private int getStartIndex(int coord) {
		if (coord - maskSize < 0)
			return -(coord - maskSize);
		return 0;
	}

	/**
	 * Same clipping as in the start offset: with maskSize 2 and maxCoord 10, coord 8 gives length
	 * 4, so the scan ends at 10 exclusive.
	 */
	private int getEndIndex(int coord, int maxCoord) {
		if (coord + fullSize - maskSize >= maxCoord)
			return maxCoord - (coord - maskSize);
		return fullSize;
	}

	private void processSinglePixel(int x) {
		// Starting at 0 means negative values never win, so a window with no positive value leaves
		// no mark.
		double max = 0;
		int minMx = x + getStartIndex(x) - maskSize;
		int maxMx = x + getEndIndex(x, inputChannel.getXSize()) - maskSize;

		int maxIndex = minMx;

		for (int mx = minMx; mx < maxMx; mx++) {
			int px = mx;
			if (max < cachedValue[px]) {
				max = cachedValue[px];
				maxIndex = px;
			}
		}

		int resultX = maxIndex;
		int resultY = cachedIndex[resultX];
		if (max > 0) // no maximum on a flat background
			result.setValue(resultX, resultY, 1f);
	}

	private void cacheValues(int y) {
		int startIndex = y + getStartIndex(y) - maskSize;

		int endIndex = y + getEndIndex(y, inputChannel.getYSize()) - maskSize;

		for (int x = 0; x < inputChannel.getXSize(); x++) {
			cachedValue[x] = 0;
			cachedIndex[x] = startIndex;
			for (int my = startIndex; my < endIndex; my++) {
				int py = my;
				int index = inputChannel.getIndex(x, py);
				double value = inputChannel.getValue(index);
				if (value > cachedValue[x]) {
					cachedValue[x] = value;
					cachedIndex[x] = py;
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
