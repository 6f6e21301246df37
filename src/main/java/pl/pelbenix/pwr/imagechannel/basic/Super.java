/*
 * An operator with no input or settings whose apply ignores everything, leaving callers a null
 * result to handle.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/** Placeholder operator that always returns null. */
@Deprecated
public class Super implements IOperator<IImageChannel> {

	private static final long serialVersionUID = 33663258860039893L;

	@Override
	public IImageChannel apply() {
		return null;
	}

}
