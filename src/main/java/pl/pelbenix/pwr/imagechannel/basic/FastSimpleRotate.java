package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * Intended to rotate a channel by 90, 180 or 270 degrees.
 * OBSOLETE, not implemented: apply always returns null
 */
@Deprecated
public class FastSimpleRotate implements IOperator<IImageChannel> {
	private IImageChannel inputChannel;

	public IImageChannel apply() {
		IImageChannel outputChannel = null;
		if (inputChannel == null)
			return null;

		return outputChannel;
	}
}
