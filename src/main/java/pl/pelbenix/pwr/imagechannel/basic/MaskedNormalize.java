/*
 * Rescales only the pixels chosen by a mask channel so that the masked range maps onto 0 to 1. The
 * minimum and maximum come from the masked statistic operators, which are given both the input and
 * the mask. A mask value above 0.5 selects a pixel, and the input itself or a factory-made channel
 * receives the results, depending on inPlace.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;
import pl.pelbenix.pwr.imagechannel.statistic.MaskedMaximumValue;
import pl.pelbenix.pwr.imagechannel.statistic.MaskedMinimumValue;

public class MaskedNormalize implements IOperator<IImageChannel> {

	private static final long serialVersionUID = -8177324640107108902L;

	private IImageChannel input;

	private IImageChannel maskChannel;

	private boolean inPlace;

	public MaskedNormalize(IImageChannel input, IImageChannel maskChannel, boolean inPlace) {
		this.input = input;
		this.maskChannel = maskChannel;
		this.inPlace = inPlace;
	}

	@Override
	public IImageChannel apply() {
		float minimumValue = new MaskedMinimumValue(input, maskChannel).applyDouble();
		float maximumValue = new MaskedMaximumValue(input, maskChannel).applyDouble();
		float delta = maximumValue - minimumValue;

		IImageChannel result = inPlace ? input : new ImageChannelFactory(input).apply();

		int maxIndex = input.getMaxIndex();
		for (int index = 0; index < maxIndex; index++) {
			// Pixels whose mask is 0.5 or below are never written, so they keep whatever the
			// result channel already holds.
			if (maskChannel.getValue(index) > 0.5F) {
				// With minimum 0.2 and maximum 0.6, a masked value 0.4 becomes (0.4 - 0.2) / 0.4 =
				// 0.5.
				result.setValue(index, (input.getValue(index) - minimumValue) / delta);
			}
		}

		return result;
	}

}
