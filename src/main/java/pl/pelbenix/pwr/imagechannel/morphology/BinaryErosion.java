/*
 * An operator on channels with no state; its apply returns null.
 */
package pl.pelbenix.pwr.imagechannel.morphology;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class BinaryErosion implements IOperator<IImageChannel> {

	private static final long serialVersionUID = 379026189308986383L;

	public BinaryErosion() {
	}
	
	@Override
	public IImageChannel apply() {
		return null;
	}
}
