/*
 * Builds the per-pixel maximum of two channels by flat index. It writes into channel1 itself when
 * inPlace is set, or into a new channel of channel1's size otherwise.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

public class MaximumChannel implements IOperator<IImageChannel> {

	private static final long serialVersionUID = 7588947990022361402L;

	private IImageChannel channel1;
	private IImageChannel channel2;
	private boolean inPlace;

	public MaximumChannel(IImageChannel channel1, IImageChannel channel2, boolean inPlace) {
		this.channel1 = channel1;
		this.channel2 = channel2;
		this.inPlace = inPlace;
	}

	@Override
	public IImageChannel apply() {
		IImageChannel result = inPlace ? channel1 : new ImageChannel(channel1.getSize());

		// The loop runs over channel1's indices, so channel2 must hold at least as many values.
		for (int i = 0; i < channel1.getMaxIndex(); i++) {
			result.setValue(i, Math.max(channel1.getValue(i), channel2.getValue(i)));
		}

		return result;
	}

}
