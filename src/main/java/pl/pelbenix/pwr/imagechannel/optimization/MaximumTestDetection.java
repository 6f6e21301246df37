/*
 * Marks with 1, in a new channel made by ImageChannelFactory from the input, every pixel not
 * exceeded by any value in its clipped (2*maskSize+1)-square window. The test is strict, so every
 * pixel of a plateau is marked, including a flat background.
 */
package pl.pelbenix.pwr.imagechannel.optimization;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

public class MaximumTestDetection implements IOperator<IImageChannel> {

	private IImageChannel inputChannel;
	private int maskSize;

	public MaximumTestDetection(IImageChannel inputChannel, int maskSize) {
		this.inputChannel = inputChannel;
		this.maskSize = maskSize;
	}

	/**
	 * Compares the pixel with its whole clipped window, itself included, and returns false at the
	 * first strictly greater value.
	 */
	private boolean isMaximum(int x, int y) {
		int startX = Math.max(x - maskSize, 0);
		int endX = Math.min(x + maskSize, inputChannel.getXSize() - 1); // inclusive

		int startY = Math.max(y - maskSize, 0);
		int endY = Math.min(y + maskSize, inputChannel.getYSize() - 1); // inclusive

		float value = inputChannel.getValue(x, y);

		for (int dx = startX; dx <= endX; dx++) {
			for (int dy = startY; dy <= endY; dy++) {
				float nValue = inputChannel.getValue(dx, dy);

				if (nValue > value) {
					return false;
				}
			}
		}

		return true;
	}

	@Override
	public IImageChannel apply() {
		IImageChannel result = new ImageChannelFactory(inputChannel).apply();
		for (int x = 0; x < inputChannel.getXSize(); x++) {
			for (int y = 0; y < inputChannel.getYSize(); y++) {
				if (isMaximum(x, y))
					result.setValue(x, y, 1f);
			}
		}
		return result;
	}

}
