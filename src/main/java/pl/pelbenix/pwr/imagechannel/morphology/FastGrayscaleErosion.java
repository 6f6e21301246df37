package pl.pelbenix.pwr.imagechannel.morphology;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

/**
 * Algebraic 2-dimensional grayscale erosion implementation using sliding
 * window algorithm
 *
 *
 */
public class FastGrayscaleErosion implements IOperator<IImageChannel> {

	private IImageChannel inputChannel;
	private IImageChannel result;

	private int maskSize;
	private int fullSize;

	/** Stores minimum value from each column */
	private float[] cachedValue;

	/** Stores index of element from each column */
	private int[] cachedIndex;

	/** Stores minimum value from actually processed line */
	private float cachedMinimumValue;

	public FastGrayscaleErosion(IImageChannel inputChannel, int maskSize) {
		this.inputChannel = inputChannel;
		this.maskSize = maskSize;
		// A maskSize of 2 gives fullSize 5, so each output pixel is the minimum of a 5 by 5 block
		// clipped to the channel.
		fullSize = 2 * this.maskSize + 1;
		cachedValue = new float[this.inputChannel.getXSize()];
		cachedIndex = new int[this.inputChannel.getXSize()];
	}

	/**
	 * Assigns minimum value of windowed image channel to result channel at
	 * given location
	 *
	 * @param coordx x coordinate (column) of active pixel
	 * @param coordy y coordinate (row) of active pixel
	 * @param value minimum value in windowed image channel, This value is
	 *           assigned to result channel
	 */
	private void calculatePixel(int coordx, int coordy, float value) {
		result.setValue(coordx, coordy, value);
	}

	/**
	 * Gets first element of active mask if mask is out of boundaries
	 *
	 * @param active active element coordinate (x or y)
	 * @return 0 or (inverted) minus index of first pixel in mask
	 */
	private int getStartIndex(int active) {
		// For maskSize 2, active 0 gives 2 and active 1 gives 1, so active + result - maskSize is
		// never below 0 and the window start is clamped to the first element.
		if(active - maskSize < 0) {
			// at beginning of data array, the before pixels are truncated
			return -(active - maskSize);
		}
		else return 0;
	}

	/**
	 * Gets the first element after mask if mask is out of boundaries
	 *
	 * @param active active element coordinate (x or y)
	 * @param size number of elements in data array
	 * @return number of elements of mask (fullSize) if mask is inside array, adjusted size of mask if mask is breaking boundaries
	 */
	private int getEndIndex(int active, int size) {
		// The result is an offset from the window start, so active + result - maskSize is an
		// exclusive end clamped to size. For maskSize 2 and size 10, active 5 gives 5 (elements
		// 3..7) and active 8 gives 4 (elements 6..9).
		if(active + fullSize - maskSize >= size) {
			return size - (active - maskSize);
		}
		else return fullSize;
	}

	/**
	 * Determines minimum values of each column provided in input image channel
	 * using sliding window
	 *
	 * @param coordy actually processed row of source image
	 */
	private void cacheValues(int coordy) {
		// First row of the previous window. At coordy 0 this evaluates to 0, so no negative row is
		// read.
		int previousMinMask = coordy-1 + getStartIndex(coordy-1) - maskSize;

		int minMask = coordy + getStartIndex(coordy) - maskSize;
		int maxMask = coordy + getEndIndex(coordy, inputChannel.getYSize()) - maskSize;

		for(int i = 0; i < inputChannel.getXSize(); i++) {
			float previousvalue = inputChannel.getValue(i, previousMinMask);

			// If the row leaving the window held a value no larger than the cached minimum, that
			// minimum may have left with it, so the whole column window is rescanned. The first
			// row always rescans because nothing is cached yet.
			if((previousvalue <= cachedValue[i]) || (coordy == 0)) {
				cachedValue[i] = 1.f;
				cachedIndex[i] = minMask;

				// find minimum values of each column
				for(int in = minMask; in < maxMask; in++) {
					int index = inputChannel.getIndex(i, in);
					float val = inputChannel.getValue(index);

					if(val < cachedValue[i]) {
						cachedValue[i] = val;
						cachedIndex[i] = in;
					}
				}
			}

			else {
				// we can take into account just last value
				int in = maxMask - 1;
				// Otherwise the cached minimum is still inside the window, and only the last row
				// of the new window needs comparing.
				int index = inputChannel.getIndex(i, in);
				float val = inputChannel.getValue(index);
				if(val < cachedValue[i]) {
					cachedValue[i] = val;
					cachedIndex[i] = in;
				}
			}
		}
	}


	/**
	 * Determines minimum value of default image channel around chosen coordx
	 * point
	 *
	 * @param coordx x coordinate (column) of active pixel
	 * @param coordy y coordinate (row) of active pixel
	 */
	private void processSinglePixel(int coordx, int coordy) {

		int previousMinMask = coordx-1 + getStartIndex(coordx-1) - maskSize;

		int minMask = coordx + getStartIndex(coordx) - maskSize;
		int maxMask = coordx + getEndIndex(coordx, inputChannel.getXSize()) - maskSize;

		// cachedIndex holds the row where each column minimum was found, so this reads back the
		// minimum of the column leaving the window.
		float previousvalue = inputChannel.getValue(previousMinMask,cachedIndex[previousMinMask]);
		// Same rescan rule as in cacheValues, applied along x to the per-column minimums.
		if((previousvalue <= cachedMinimumValue) || (coordx == 0))  {
			// find minimum value
			cachedMinimumValue = 1.f;
			for(int i = minMask; i < maxMask; i++) {
				if(cachedMinimumValue > cachedValue[i]) {
					cachedMinimumValue = cachedValue[i];
				}
			}
		}
		else {
			// we can take into account just last value
			int i = maxMask - 1;
			if(cachedMinimumValue > cachedValue[i]) {
				cachedMinimumValue = cachedValue[i];
			}
		}
		calculatePixel(coordx, coordy, cachedMinimumValue);
	}

	@Override
	public IImageChannel apply() {
		result = new ImageChannelFactory(inputChannel).apply();

		for(int coordy = 0; coordy < inputChannel.getYSize(); coordy++) {
			// Columns must be cached for this row before any pixel in it is computed. The two
			// passes together give the minimum over the square window.
			cacheValues(coordy);  // calculate minimum values from each column
			for(int coordx = 0; coordx < inputChannel.getXSize(); coordx++) {
				processSinglePixel(coordx, coordy);
			}
		}
		return result;
	}

}
