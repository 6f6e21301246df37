/*
 * Subtracts a constant from every pixel, writing into the input when inPlace is set or into a
 * factory-made channel otherwise. The setters change the constant and the target for later calls
 * to apply, and a null input yields null.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

public class SubtractValue implements IOperator<IImageChannel> {

	private static final long serialVersionUID = -6503593023056401910L;

	private IImageChannel inputChannel;

	private float value;

	private boolean inPlace;

	public SubtractValue(IImageChannel channel, float value, boolean inPlace) {
		inputChannel = channel;
		this.value = value;
		this.inPlace = inPlace;
	}

	public void setInPlace(boolean inPlace) {
		this.inPlace = inPlace;
	}

	public void setValue(float value) {
		this.value = value;
	}

	@Override
	public IImageChannel apply() {
		if (inputChannel == null) {
			return null;
		}

		IImageChannel outputChannel = inPlace ? inputChannel : new ImageChannelFactory(inputChannel).apply();

		int maxIndex = inputChannel.getMaxIndex();
		for (int i = 0; i < maxIndex; i++) {
			// With value 0.25, a pixel of 1.0 becomes 0.75; nothing clamps the result, so values
			// may go negative.
			outputChannel.setValue(i, inputChannel.getValue(i) - value);
		}

		return outputChannel;
	}

}
