/*
 * Resamples a channel to newX by newY by nearest-pixel lookup: each output pixel reads the source
 * pixel at its coordinates times the size ratio, rounded down. The setters change the size used by
 * the next apply.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

/**
 * This operator will scale a channel to a new size using nearest pixel sampling
 */
public class FastSimpleScale implements IOperator<IImageChannel> {
	private IImageChannel inputChannel;
	private int newX;
	private int newY;

	public FastSimpleScale(IImageChannel channel, int x, int y) {
		inputChannel = channel;
		newX = x;
		newY = y;
	}

	public IImageChannel apply() {
		IImageChannel outputChannel = null;
		if (inputChannel == null)
			return null;

		outputChannel = new ImageChannelFactory(newX, newY).apply();

		// Source pixels per output pixel. For example, a 100-pixel-wide source scaled to 50 gives
		// 2.0, so output x = 3 reads source x = 6.
		double scaleX = (double) inputChannel.getXSize() / (double) newX;
		double scaleY = (double) inputChannel.getYSize() / (double) newY;
		for (int x = 0; x < newX; x++) {
			for (int y = 0; y < newY; y++) {
				// The int cast truncates, so when enlarging 10 to 20 (ratio 0.5), output x = 5
				// reads source x = 2 and each source pixel appears twice.
				int posX = (int) (x * scaleX);
				int posY = (int) (y * scaleY);
				outputChannel.setValue(x, y, inputChannel.getValue(posX, posY));
			}
		}
		return outputChannel;
	}

	public void setNewX(int newX) {
		this.newX = newX;
	}

	public void setNewY(int newY) {
		this.newY = newY;
	}
}
