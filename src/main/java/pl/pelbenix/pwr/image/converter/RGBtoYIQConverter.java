/*
 * Holds no state; apply ignores the given RGB image and returns null for every input.
 */
package pl.pelbenix.pwr.image.converter;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.IXYZImage;

public class RGBtoYIQConverter implements IOperator1P<IXYZImage, IRGBImage> {

	public RGBtoYIQConverter() {

	}

	public IXYZImage apply(IRGBImage rgbImage) {
		return null;
	}
}
