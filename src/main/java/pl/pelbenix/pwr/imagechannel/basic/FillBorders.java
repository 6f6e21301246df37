package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * This operator will fill all the borders of an inputChannel, may it be needed for some purpose like
 * image convolution or other operations, 
 * 
 *         IImageChannel inputChannel
 *         int borderX
 *         int borderY
 *         boolean inPlace
 */
public class FillBorders implements IOperator<IImageChannel> {
	private IImageChannel inputChannel;
	private int borderX;
	private int borderY;
	private boolean inPlace;

	public FillBorders(IImageChannel setInputChannel, int setBorderX, int setBorderY,
			boolean setInPlace) {
		inputChannel = setInputChannel;
		borderX = setBorderX;
		borderY = setBorderY;
		inPlace = setInPlace;
	}

	public IImageChannel apply() {
		IImageChannel resultChannel;
		if (inPlace) {
			resultChannel = inputChannel;
		} else {
			// The clone keeps every inner pixel of the input; only border pixels are set to 0.
			resultChannel = new CloneChannel(inputChannel).apply();
		}
		// Zeroes borderY rows at both top and bottom; corner pixels are written again by the
		// column loop, with the same value.
		for (int x = 0; x < inputChannel.getXSize(); x++) {
			for (int y = 0; y < borderY; y++) {
				resultChannel.setValue(x, y, 0);
				resultChannel.setValue(x, inputChannel.getYSize() - 1 - y, 0);
			}
		}
		// Example: width 10 and borderX 2 zero columns 0, 1, 8 and 9.
		for (int y = 0; y < inputChannel.getYSize(); y++) {
			for (int x = 0; x < borderX; x++) {
				resultChannel.setValue(x, y, 0);
				resultChannel.setValue(inputChannel.getXSize() - 1 - x, y, 0);
			}
		}

		return resultChannel;
	}
}
