/*
 * Image-channel operator whose apply reads no input and returns null.
 */
package pl.pelbenix.pwr.imagechannel.contrast;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class LocalHistogramEqualization implements IOperator<IImageChannel> {

	@Override
	public IImageChannel apply() {
		return null;
	}
}
