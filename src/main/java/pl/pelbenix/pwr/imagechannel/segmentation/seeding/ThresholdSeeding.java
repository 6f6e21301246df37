/*
 * Operator typed to produce a seed region as an IROI; its apply returns null.
 */
package pl.pelbenix.pwr.imagechannel.segmentation.seeding;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.roi.IROI;

//TODO: dokumentacja


public class ThresholdSeeding implements IOperator<IROI> {

	@Override
	public IROI apply() {
		//TODO: implementacja
		return null;
	}

}
