/*
 * Turns a channel a quarter turn into a new channel whose width and height are swapped; the input
 * is only read.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

public class Rotate90 implements IOperator<IImageChannel> {

	private IImageChannel inputChannel;

	public Rotate90(IImageChannel inputChannel) {
		this.inputChannel = inputChannel;
	}

	@Override
	public IImageChannel apply() {

		IImageChannel rotatedChannel = new ImageChannel(inputChannel.getYSize(), inputChannel.getXSize());

		for (int x = 0; x < inputChannel.getXSize(); x++) {
			for (int y = 0; y < inputChannel.getYSize(); y++) {
				// Pixel (x, y) goes to (y, xSize - 1 - x), so with xSize 4, pixel (0, 1) lands at
				// (1, 3).
				rotatedChannel.setValue(y, inputChannel.getXSize() - 1 - x, inputChannel.getValue(x, y));
			}
		}

		return rotatedChannel;
	}
}
