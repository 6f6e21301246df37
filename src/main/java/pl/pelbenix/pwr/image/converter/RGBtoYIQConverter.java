package pl.pelbenix.pwr.image.converter;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.IYIQImage;
import pl.pelbenix.pwr.image.model.YIQImage;

public class RGBtoYIQConverter implements IOperator1P<IYIQImage, IRGBImage> {

	public RGBtoYIQConverter() {

	}

	public IYIQImage apply(IRGBImage rgbImage) {
		IYIQImage outputImage = new YIQImage(rgbImage.getXSize(), rgbImage.getYSize());

		for (int i = 0; i < rgbImage.getRedChannel().getMaxIndex(); i++) {
			float r = rgbImage.getRedChannel().getValue(i);
			float g = rgbImage.getGreenChannel().getValue(i);
			float b = rgbImage.getBlueChannel().getValue(i);

			outputImage.getYChannel().setValue(i, 0.299F * r + 0.587F * g + 0.114F * b);
			outputImage.getIChannel().setValue(i, 0.596F * r - 0.274F * g - 0.322F * b);
			outputImage.getQChannel().setValue(i, 0.211F * r - 0.523F * g + 0.312F * b);
		}

		return outputImage;
	}
}
