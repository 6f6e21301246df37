/*
 * Subtracts a second channel from the first, pixel by pixel. It writes into the first channel when
 * inPlace is set, or into a factory-made channel otherwise, and a null for either channel yields
 * null.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

public class SubtractChannel implements IOperator2P<IImageChannel, IImageChannel, IImageChannel> {

	private boolean inPlace;

	public SubtractChannel() {
		this(false);
	}

	public SubtractChannel(boolean inPlace) {
		this.inPlace = inPlace;
	}

	@Override
	public IImageChannel apply(IImageChannel inputChannel, IImageChannel parameterChannel) {
		if (inputChannel == null || parameterChannel == null) {
			return null;
		}

		IImageChannel outputChannel = inPlace ? inputChannel : new ImageChannelFactory(inputChannel).apply();

		int maxIndex = inputChannel.getMaxIndex();
		// Each index is read before it is written, so the in-place case gives the same
		// differences. The second channel needs at least maxIndex values.
		for (int i = 0; i < maxIndex; i++) {
			outputChannel.setValue(i, inputChannel.getValue(i) - parameterChannel.getValue(i));
		}

		return outputChannel;
	}

}
