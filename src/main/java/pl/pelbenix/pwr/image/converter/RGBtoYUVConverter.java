package pl.pelbenix.pwr.image.converter;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.IYUVImage;
import pl.pelbenix.pwr.image.model.YUVImage;

/**
 * Converter convert RGB to YUV. <br>
 * <br>
 * Y = 0.299 * R + 0.587 * G + 0.114 * B; <br>
 * U = 0.492 * (B - Y); <br>
 * V = 0.877 * (R - Y); <br>
 */
public class RGBtoYUVConverter implements IOperator1P<IYUVImage, IRGBImage> {

	public IYUVImage apply(IRGBImage inputImage) {
		IYUVImage outputImage = new YUVImage(inputImage.getSize());

		for (int i = 0; i < inputImage.getRedChannel().getMaxIndex(); i++) {
			float r = inputImage.getRedChannel().getValue(i);
			float g = inputImage.getGreenChannel().getValue(i);
			float b = inputImage.getBlueChannel().getValue(i);

			float y = 0.299F * r + 0.587F * g + 0.114F * b;
			outputImage.getLuminanceYChannel().setValue(i, y);
			outputImage.getChrominanceUChannel().setValue(i, 0.492F * (b - y));
			outputImage.getChrominanceVChannel().setValue(i, 0.877F * (r - y));
		}

		return outputImage;
	}
}
