/*
 * Turns a channel into two levels: each pixel at or below the threshold becomes lowerValue and
 * each pixel above it becomes upperValue, which are 0 and 1 unless given. Output goes to the input
 * when inPlace is set, or to a factory-made channel otherwise.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

public class Threshold implements IOperator<IImageChannel> {

	private IImageChannel inputChannel;

	private float lowerValue;

	private float upperValue;

	private float thresholdValue;

	private boolean inPlace;

	public Threshold(IImageChannel channel, float thresholdValue) {
		this(channel, thresholdValue, 0f, 1f, false);
	}

	public Threshold(IImageChannel channel, float thresholdValue, boolean inPlace) {
		this(channel, thresholdValue, 0f, 1f, inPlace);
	}

	public Threshold(IImageChannel channel, float thresholdValue, float lowerValue, float upperValue, boolean inPlace) {
		inputChannel = channel;
		this.thresholdValue = thresholdValue;
		this.lowerValue = lowerValue;
		this.upperValue = upperValue;
		this.inPlace = inPlace;
	}

	@Override
	public IImageChannel apply() {
		IImageChannel outputChannel = inPlace ? inputChannel : new ImageChannelFactory(inputChannel).apply();

		int maxIndex = inputChannel.getMaxIndex();
		float[] inputRaster = inputChannel.getRaster();
		float[] outputRaster = outputChannel.getRaster();

		// Direct raster access is used when both channels expose one; otherwise the getValue and
		// setValue path gives the same result.
		if (inputRaster != null && outputRaster != null) {
			for (int i = 0; i < maxIndex; i++) {
				// The comparison includes equality, so with threshold 0.5 a pixel of 0.5 becomes
				// lowerValue and a pixel of 0.51 becomes upperValue.
				outputRaster[i] = inputRaster[i] <= thresholdValue ? lowerValue : upperValue;
			}
		} else {
			for (int i = 0; i < maxIndex; i++) {
				outputChannel.setValue(i, inputChannel.getValue(i) <= thresholdValue ? lowerValue : upperValue);
			}
		}

		return outputChannel;
	}

}
