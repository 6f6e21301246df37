/*
 * Converts HSV to RGB pixel by pixel, treating hue as a fraction of the circle in [0, 1] and
 * writing into a new RGB image the size of the input; the input can be given as an image or as
 * three separate channels.
 */
package pl.pelbenix.pwr.image.converter;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.image.IHSVImage;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.model.HSVImage;
import pl.pelbenix.pwr.image.model.RGBImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class HSVtoRGBConverter implements IOperator<IRGBImage> {
	private static final long serialVersionUID = -399191030084052738L;

	private IHSVImage inputImage;

	public HSVtoRGBConverter(IImageChannel hue, IImageChannel saturation,
			IImageChannel value) {
		inputImage = new HSVImage(hue, saturation, value);
	}

	public HSVtoRGBConverter(IHSVImage image) {
		inputImage = image;
	}

	public void setImage(IHSVImage image) {
		inputImage = image;
	}

	public IRGBImage apply() {
		float r = 0;
		float g = 0;
		float b = 0;

		IRGBImage outputImage = new RGBImage(inputImage.getSize());

		// The pixel count comes from the hue channel alone.
		for (int i = 0; i < inputImage.getHueChannel().getMaxIndex(); i++) {
			float s = inputImage.getSaturationChannel().getValue(i);
			float h = inputImage.getHueChannel().getValue(i);
			float v = inputImage.getBrightnessChannel().getValue(i);
			r = 0;
			g = 0;
			b = 0;

			if (s == 0.0f) {
				r = v;
				g = v;
				b = v;
			} else {
				// A hue of 1.0 is the same angle as 0.0. Without this step it would scale to
				// sector 6, which no case handles, and the pixel would stay black.
				if (h == 1.0f) {
					h = 0.0f;
				}

				h = h * 6.0f;

				// sector of the hue circle and position within it
				int i_h = (int) h;
				// Example: h = 0.25, s = 1 and v = 1 give h = 1.5, sector 1 and f_h = 0.5, so p =
				// 0, q = 0.5 and t = 0.5; case 1 then yields r = 0.5, g = 1, b = 0.
				float f_h = h - i_h;
				float p = v * (1.0f - s);
				float q = v * (1.0f - (s * f_h));
				float t = v * (1.0f - (s * (1.0f - f_h)));

				switch (i_h) {
				case 0:
					r = v;
					g = t;
					b = p;
					break;
				case 1:
					r = q;
					g = v;
					b = p;
					break;
				case 2:
					r = p;
					g = v;
					b = t;
					break;
				case 3:
					r = p;
					g = q;
					b = v;
					break;
				case 4:
					r = t;
					g = p;
					b = v;
					break;
				case 5:
					r = v;
					g = p;
					b = q;
					break;
				}
			}

			outputImage.getRedChannel().setValue(i, r);
			outputImage.getGreenChannel().setValue(i, g);
			outputImage.getBlueChannel().setValue(i, b);
		}

		return outputImage;

	}
}
