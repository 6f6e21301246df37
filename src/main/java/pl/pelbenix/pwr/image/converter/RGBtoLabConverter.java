/*
 * Converts RGB to CIE Lab in two passes, first to XYZ and then from XYZ to Lab, with a temporary
 * XYZ image between them.
 */
package pl.pelbenix.pwr.image.converter;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.image.ILabImage;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.IXYZImage;

public class RGBtoLabConverter implements IOperator1P<ILabImage, IRGBImage> {

	public ILabImage apply(IRGBImage inputImage) {
		IXYZImage xyzImage = new RGBtoXYZConverter(inputImage).apply();
		ILabImage labImage = new XYZtoLabConverter(xyzImage).apply();
		
		return labImage;
	}
}
