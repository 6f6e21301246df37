/*
 * Converts RGB to HSV pixel by pixel: brightness is the largest component, saturation is the
 * spread divided by brightness, and hue is a fraction of the circle in [0, 1).
 */
package pl.pelbenix.pwr.image.converter;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.image.IHSVImage;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.model.HSVImage;

public class RGBtoHSVConverter implements IOperator1P<IHSVImage, IRGBImage> {
	private static final long serialVersionUID = 74546847291827861L;

	public IHSVImage apply(IRGBImage inputImage) {
		float red, green, blue, minVal, brightness, saturation, hue, delta;

		IHSVImage outputImage = new HSVImage(inputImage.getSize());

		for (int i = 0; i < inputImage.getRedChannel().getMaxIndex(); i++) {
			red = inputImage.getRedChannel().getValue(i);
			green = inputImage.getGreenChannel().getValue(i);
			blue = inputImage.getBlueChannel().getValue(i);

			minVal = Math.min(red, Math.min(green, blue));
			brightness = Math.max(red, Math.max(green, blue));

			delta = brightness - minVal;

			// For a black pixel, saturation is set to 0 instead of dividing by zero.
			if (brightness == 0)
				saturation = 0;
			else
				saturation = delta / brightness;

			// Zero saturation also means delta is 0, so hue is fixed at 0 before any division by
			// delta.
			if (saturation == 0)
				hue = 0;
			else {
				if (red == brightness) {
					hue = 1F / 6F * (green - blue) / delta;
				} else if (green == brightness) {
					hue = 1F / 3F + 1F / 6F * (blue - red) / delta;
				} else {
					hue = 2F / 3F + 1F / 6F * (red - green) / delta;
				}
			}

			// wrap negative hue into [0, 1)
			if (hue < 0) {
				// Example: red 1, green 0 and blue 0.5 give delta 1 and hue -1/12 in the red
				// branch; adding 1 makes it 11/12.
				hue += 1F;
			}

			outputImage.getHueChannel().setValue(i, hue);
			outputImage.getSaturationChannel().setValue(i, saturation);
			outputImage.getBrightnessChannel().setValue(i, brightness);
		}

		return outputImage;
	}
}
