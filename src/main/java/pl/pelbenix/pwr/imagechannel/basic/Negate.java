/*
 * Flips the sign of every pixel and returns the same channel it was given, so the caller's channel
 * is changed; a null input yields null.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class Negate implements IOperator<IImageChannel> {

	private IImageChannel inputChannel;

	public Negate(IImageChannel inputChannel) {
		this.inputChannel = inputChannel;
	}

	@Override
	public IImageChannel apply() {
		IImageChannel outputChannel = null;
		if (inputChannel == null) {
			return null;
		}

		outputChannel = inputChannel;

		for (int i = 0; i < inputChannel.getMaxIndex(); i++) {
			outputChannel.setValue(i, -inputChannel.getValue(i));
		}

		return outputChannel;
	}

}
