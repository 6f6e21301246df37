package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * This operator will calculate the distance (\sum|X_i-Y_i|) between the two images (IImageChannels)
 * As Image Channels are stored as vectors, they can be compared using this simple technique
 */
public class ChannelDistance implements IOperator2P<Float, IImageChannel, IImageChannel> {

	/**
	 * Apply the operator to the specified channel, return the resulting distance from the input channel1 to channel2
	 * 
	 * @return Float
	 */
	public Float apply(IImageChannel channel1, IImageChannel channel2) {
		// Sum of absolute differences. Example: [0.1, 0.5] against [0.3, 0.2] gives 0.2 + 0.3 =
		// 0.5. Empty channels give 0.
		float delta = 0;
		// The bound comes from channel1, so channel2 must have at least as many values.
		int maxIndex = channel1.getMaxIndex();
		for (int i = 0; i < maxIndex; i++) {
			float value1 = channel1.getValue(i);
			float value2 = channel2.getValue(i);
			delta = delta + Math.abs(value1 - value2);
		}
		return delta;
	}
}
