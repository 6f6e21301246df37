/*
 * Equalizes a channel's histogram. Values are binned into a fixed number of samples, the running
 * counts are scaled to 0..1, and each pixel is replaced by the scaled running count of its bin.
 * The result goes into the input when inPlace is set, otherwise into a new channel of the same
 * size.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

public class Maximize implements IOperator1P<IImageChannel, IImageChannel> {

	private boolean inPlace;

	private int samples;

	public Maximize() {
		this(false, 256);
	}

	public Maximize(boolean inPlace) {
		this(inPlace, 256);
	}

	public Maximize(int samples) {
		this(false, samples);
	}

	public Maximize(boolean inPlace, int samples) {
		this.inPlace = inPlace;
		// Fewer than two bins are raised to two, so the bin index formula and the prefix-sum loop
		// both have bins to work on.
		if (samples < 2) {
			samples = 2;
		}
		this.samples = samples;
	}

	@Override
	public IImageChannel apply(IImageChannel input) {
		float[] histogram = new float[samples];
		for (int i = 0; i < samples; i++) {
			histogram[i] = 0.0f;
		}

		// histogram
		for (int index = 0; index < input.getMaxIndex(); index++) {
			// Values are expected in 0..1. With 256 samples, 0.5 lands in bin (int)(127.5) = 127
			// and 1.0 lands in the last bin, 255.
			int i = (int) (input.getValue(index) * (samples - 1));
			histogram[i] += 1.0;
		}

		// prefix sum/cumulative distribution
		float[] cumulative = new float[samples];
		// The prefix sums never decrease, so this ends as the last one, the pixel count, and after
		// division the last bin maps to 1.
		float maxCumulative = 0.0f;
		cumulative[0] = histogram[0];
		for (int i = 1; i < samples; i++) {
			cumulative[i] = cumulative[i - 1] + histogram[i];
			if (cumulative[i] > maxCumulative) {
				maxCumulative = cumulative[i];
			}
		}

		// normalize
		for (int i = 0; i < samples; i++) {
			cumulative[i] /= maxCumulative;
		}

		// apply
		IImageChannel result = inPlace ? input : new ImageChannel(input.getSize());
		for (int index = 0; index < input.getMaxIndex(); index++) {
			result.setValue(index, cumulative[(int) (input.getValue(index) * (samples - 1))]);
		}

		return result;
	}

}
