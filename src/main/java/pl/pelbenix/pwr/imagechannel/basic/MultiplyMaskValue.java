/*
 * Scales the listed coordinates of a channel by a fixed factor, changing the channel itself rather
 * than a copy.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import java.util.List;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class MultiplyMaskValue implements IOperator2P<IImageChannel, IImageChannel, List<int[]>> {

	private float value;

	public MultiplyMaskValue(float value) {
		this.value = value;
	}

	@Override
	public IImageChannel apply(IImageChannel image, List<int[]> mask) {
		// A coordinate listed twice is scaled twice, so with factor 2 a value of 0.1 becomes 0.4.
		for (int[] item : mask) {
			float v = image.getValue(item);
			image.setValue(item, v * value);
		}
		return image;
	}

}
