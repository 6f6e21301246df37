/*
 * Replaces pixels above a limit with a cut value and copies the rest into a new channel, leaving
 * the input unchanged.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

public class ThresholdUpper implements IOperator<IImageChannel> {

	private IImageChannel inputChannel;
	private float value;
	private float cutValue;

	/**
	 * With no cut value the limit itself is used, so values are clamped: a limit of 0.8 turns 0.9
	 * into 0.8.
	 */
	public ThresholdUpper(IImageChannel channel, float value) {
		this.inputChannel = channel;
		this.value = value;
		this.cutValue = value;
	}

	public ThresholdUpper(IImageChannel channel, float value, float cutValue) {
		this.inputChannel = channel;
		this.value = value;
		this.cutValue = cutValue;
	}

	@Override
	public IImageChannel apply() {
		IImageChannel outputChannel = new ImageChannel(inputChannel.getSize());

		for (int i = 0; i < inputChannel.getMaxIndex(); i++) {
			// The test is strict, so a pixel exactly at the limit is kept as it is.
			outputChannel.setValue(i, inputChannel.getValue(i) > value ? cutValue : inputChannel.getValue(i));
		}

		return outputChannel;
	}

}
