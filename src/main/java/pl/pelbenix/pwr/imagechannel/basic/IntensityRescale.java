package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

/**
 * This operator will rescale an intensity channel to be in the 0.0-1.0 range
 * ONLY FOR INTENSITY CHANNEL ;-)
 * TODO: Figure out better name for this operator, it is wrong now ;-)
 *
 */
public class IntensityRescale implements IOperator<IImageChannel> {
	private IImageChannel channel; 
	private float min;
	private float max;

	public IntensityRescale(IImageChannel setChannel, float setMin, float setMax) {
		channel = setChannel;
		min = setMin;
		max = setMax;
	}

	public IImageChannel apply() {
		IImageChannel outputChannel = new ImageChannel(channel.getSize());
		// Example: min 0 and max 255 map a value of 51 to 0.2. Values outside min..max land
		// outside 0..1, and equal min and max give infinite or NaN results.
		float delta = this.max - this.min;
		for (int i = 0; i < channel.getMaxIndex(); i++) {
			outputChannel.setValue(i, (channel.getValue(i)-min) / delta);
		}
		return outputChannel;
	}
}
