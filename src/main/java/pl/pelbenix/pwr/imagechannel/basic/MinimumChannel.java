/*
 * Builds the per-pixel minimum of two channels by flat index into a new channel of channel1's
 * size, and neither input is changed.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

public class MinimumChannel implements IOperator<IImageChannel> {

	private IImageChannel channel1;
	private IImageChannel channel2;

	public MinimumChannel(IImageChannel channel1, IImageChannel channel2) {
		this.channel1 = channel1;
		this.channel2 = channel2;
	}

	@Override
	public IImageChannel apply() {

		IImageChannel result = new ImageChannel(channel1.getSize());

		// The bounds come from channel1, so channel2 needs at least that many values; for 0.3 and
		// 0.7 the output holds 0.3.
		for (int i = 0; i < channel1.getMaxIndex(); i++) {
			result.setValue(i, Math.min(channel1.getValue(i), channel2.getValue(i)));
		}

		return result;
	}

}
