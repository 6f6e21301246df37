/*
 * Two-level thresholding in which each pixel is compared with the value at the same index in a
 * threshold channel. Pixels at or below their threshold become lowerValue and the others
 * upperValue, defaulting to 0 and 1. Output goes to the input or to a factory-made channel
 * depending on inPlace.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

public class ThresholdChannel implements IOperator<IImageChannel> {

	private IImageChannel inputChannel;

	private float lowerValue;

	private float upperValue;

	private IImageChannel threshold;

	private boolean inPlace;

	public ThresholdChannel(IImageChannel channel, IImageChannel threshold) {
		this(channel, threshold, 0f, 1f, false);
	}

	public ThresholdChannel(IImageChannel channel, IImageChannel threshold, boolean inPlace) {
		this(channel, threshold, 0f, 1f, inPlace);
	}

	/**
	 * Construction prints the channels and both levels to standard output.
	 */
	public ThresholdChannel(IImageChannel channel, IImageChannel threshold, float lowerValue, float upperValue, boolean inPlace) {
		inputChannel = channel;
		this.threshold = threshold;
		this.lowerValue = lowerValue;
		this.upperValue = upperValue;
		this.inPlace = inPlace;
		System.out.println("ThresholdChannel on " + inputChannel + " with threshold " + this.threshold + ", lowerValue " + this.lowerValue + ", upperValue " + this.upperValue);
	}

	@Override
	public IImageChannel apply() {
		IImageChannel outputChannel = inPlace ? inputChannel : new ImageChannelFactory(inputChannel).apply();

		int maxIndex = inputChannel.getMaxIndex();
		for (int i = 0; i < maxIndex; i++) {
			// The threshold channel must hold at least maxIndex values. A pixel of 0.4 against a
			// threshold of 0.4 gives lowerValue, and against 0.3 it gives upperValue.
			outputChannel.setValue(i, inputChannel.getValue(i) <= threshold.getValue(i) ? lowerValue : upperValue);
		}

		return outputChannel;
	}

}
