/*
 * Converts each RGB pixel to hue, minimum, maximum and difference, working on components scaled
 * from [0, 1] up to 0 to 255; min, max and max minus min are stored in that scale.
 */
package pl.pelbenix.pwr.image.converter;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.image.IHMMDImage;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.model.HMMDImage;

public class RGBtoHMMDConverter implements IOperator1P<IHMMDImage, IRGBImage> {

	public IHMMDImage apply(IRGBImage rgbImage) {
		float r, g, b, max, min, diff, h;

		IHMMDImage outputImage = new HMMDImage(rgbImage.getSize());

		for (int i = 0; i < rgbImage.getRedChannel().getMaxIndex(); i++) {
			r = rgbImage.getRedChannel().getValue(i) * 255F;
			g = rgbImage.getGreenChannel().getValue(i) * 255F;
			b = rgbImage.getBlueChannel().getValue(i) * 255F;
			max = Math.max(Math.max(r, g), Math.max(g, b));
			min = Math.min(Math.min(r, g), Math.min(g, b));
			diff = max - min;
			h = 0F;

			// Hue is in degrees and is taken from whichever component is largest; gray pixels
			// (diff 0) get 0, so no division happens. Example: r = 255, g = 128 and b = 0 give max
			// 255, min 0 and h = 60 * 128 / 255, about 30.1.
			if (diff == 0)
				h = 0;
			else if (r == max && g - b > 0)
				h = 60F * (g - b) / (max - min);
			else if (r == max && g - b <= 0)
				h = 60F * (g - b) / (max - min) + 360F;
			else if (g == max)
				h = (float) (60.0 * (2.0 + (b - r) / (max - min)));
			else if (b == max)
				h = (float) (60.0 * (4.0 + (r - g) / (max - min)));

			outputImage.getHueChannel().setValue(i, h);
			outputImage.getMinimumChannel().setValue(i, min);
			outputImage.getMaximumChannel().setValue(i, max);
			outputImage.getDifferenceChannel().setValue(i, diff);
		}

		return outputImage;
	}
}
