/*
 * Performs a grayscale dilation: each output pixel gets the largest input value in a square window
 * of half-width maskSize, clipped at the edges. For each row, apply first refreshes the per-column
 * maxima over the vertical window in cacheValues, then slides a horizontal window over those
 * maxima in processSinglePixel. Both steps reuse the previous maximum and rescan only when it may
 * leave the window. Rows must therefore go in increasing order, and cacheValues must run before
 * that row's pixels.
 */
package pl.pelbenix.pwr.imagechannel.morphology;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

public class FastGrayscaleDilation implements IOperator<IImageChannel> {
	private IImageChannel input;
	private IImageChannel result;
	private int maskSize;
	private int fullSize;
	private float[] cachedValue;
	private int[] cachedIndex;
	
	private float cachedMaximumValue;
	
	public FastGrayscaleDilation(IImageChannel inputChannel, int maskSize) {
		this.input = inputChannel;
		this.maskSize = maskSize;
		fullSize = (maskSize*2)+1;
		
		cachedValue = new float[this.input.getXSize()];
		cachedIndex = new int[this.input.getXSize()];
	}
	
	private void calculatePixel(int x, int y, float value) {
		result.setValue(x, y, value);
	}
	
	/**
	 * Together with getEndIndex, this clips the window to [max(0, c - maskSize), min(limit, c +
	 * maskSize + 1)). With maskSize 1 and height 5, y = 0 gives rows 0..1 and y = 4 gives rows
	 * 3..4.
	 */
	private int getStartIndex(int coord) {
		if (coord - this.maskSize < 0)
			return -(coord - this.maskSize);
		else
			return 0;
	}
	
	private int getEndIndex(int coord, int maxCoord) {
		if (coord + this.fullSize - this.maskSize >= maxCoord) {
			return maxCoord - (coord - this.maskSize);
		} else {
			return this.fullSize;
		}
	}
	
	// Column maxima over the vertical window; rescanned only when the value leaving the window may have been the maximum
	private void cacheValues(int y) {
		int prevStartIndex = y - 1 + getStartIndex(y-1) - this.maskSize; 
		int startIndex = y + getStartIndex(y) - this.maskSize; 
		int endIndex = y + getEndIndex(y, input.getYSize()) - this.maskSize;
		
		for (int x=0;x<this.input.getXSize();x++) {
			float prevValue = this.input.getValue(x, prevStartIndex);
			
			// y = 0 forces a full rescan, which also drops caches left by an earlier apply. Maxima
			// start from 0, so negative values never win.
			if (!(prevValue >= cachedValue[x]) && y != 0) {
				int my = endIndex - 1;
				int index = input.getIndex(x, my);
				float value = input.getValue(index);
					
				if (value > cachedValue[x]) {
					cachedValue[x] = value;
					cachedIndex[x] = my;
				}
			} else {
				cachedValue[x] = 0;
				cachedIndex[x] = startIndex;
				for (int my=startIndex;my<endIndex;my++) {
					int index = input.getIndex(x, my);
					float value = input.getValue(index);
					
					if (value > cachedValue[x]) {
						cachedValue[x] = value;
						cachedIndex[x] = my;
					}
				}
			}
		}
	}
	
	private void processSinglePixel(int x, int y) {
		int prevMinMx = x - 1 + this.getStartIndex(x-1) - this.maskSize; 
		int minMx = x + this.getStartIndex(x) - this.maskSize; 
		int maxMx = x + this.getEndIndex(x, this.input.getXSize()) - this.maskSize;
		
		float prevValue = this.input.getValue(prevMinMx, cachedIndex[prevMinMx]);
		
		// Example with maskSize 1 and column maxima 1, 4, 2, 0, 3: x = 0 scans to 4. At x = 3 the
		// leaving column holds 4, so columns 2..4 are rescanned, giving 3.
		if (!(prevValue >= cachedMaximumValue) && x != 0) {
			int mx = maxMx - 1;
			if (cachedMaximumValue < cachedValue[mx])
				cachedMaximumValue = cachedValue[mx];
		} else {
			cachedMaximumValue = 0;
			
			for (int mx=minMx;mx<maxMx;mx++) {
				if (cachedMaximumValue < cachedValue[mx])
					cachedMaximumValue = cachedValue[mx];
			}
		}
		
		calculatePixel(x, y, cachedMaximumValue);
	}
	
	@Override
	public IImageChannel apply() {
		this.result = new ImageChannelFactory(this.input).apply();
		
		for (int y=0;y<this.input.getYSize();y++) {
			cacheValues(y);
			
			for (int x=0;x<this.input.getXSize();x++) {
				processSinglePixel(x, y);
			}
		}
		
		return this.result;
	}
}
