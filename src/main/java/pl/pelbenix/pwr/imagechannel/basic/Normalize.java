/*
 * Stretches a channel linearly so that its minimum maps to 0 and its maximum to 1. Both values
 * come from the whole-channel statistic operators, and the result goes into the input or a new
 * channel of the same size depending on inPlace.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;
import pl.pelbenix.pwr.imagechannel.statistic.MaximumValue;
import pl.pelbenix.pwr.imagechannel.statistic.MinimumValue;

public class Normalize implements IOperator1P<IImageChannel, IImageChannel> {

	private static final long serialVersionUID = -8177324640107108902L;

	private boolean inPlace;

	public Normalize() {
		this(false);
	}

	public Normalize(boolean inPlace) {
		this.inPlace = inPlace;
	}

	@Override
	public IImageChannel apply(IImageChannel input) {
		float minimumValue = new MinimumValue(input).applyDouble();
		float maximumValue = new MaximumValue(input).applyDouble();
		float delta = maximumValue - minimumValue;
		if (delta == 0) // a flat channel: all zero
			delta = 1;

		IImageChannel result = inPlace ? input : new ImageChannel(input.getSize());

		for (int index = 0; index < input.getMaxIndex(); index++) {
			// With minimum 2 and maximum 6, a value of 4 becomes (4 - 2) / 4 = 0.5. In a flat
			// channel each value minus the minimum is 0, so every output is 0.
			result.setValue(index, (input.getValue(index) - minimumValue) / delta);
		}

		return result;
	}

}
