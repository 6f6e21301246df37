/*
 * Builds an HSV image from a grayscale one: brightness copies the gray values, while hue and
 * saturation are filled with zero, giving colourless pixels.
 */
package pl.pelbenix.pwr.image.converter;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.image.IGSImage;
import pl.pelbenix.pwr.image.IHSVImage;
import pl.pelbenix.pwr.image.model.HSVImage;
import pl.pelbenix.pwr.imagechannel.basic.CopyChannel;
import pl.pelbenix.pwr.imagechannel.draw.Fill;

public class GStoHSVConverter implements IOperator<IHSVImage> {

	private IGSImage inputImage;

	public GStoHSVConverter(IGSImage image) {
		this.inputImage = image;
	}

	public void setImage(IGSImage image) {
		this.inputImage = image;
	}

	/**
	 * The output is sized from the input. If any copy or fill returns null, the partly filled
	 * image is dropped and null is returned.
	 */
	public IHSVImage apply() {
		IHSVImage outputImage = new HSVImage(inputImage.getSize());

		if (new CopyChannel(outputImage.getBrightnessChannel(),
				inputImage.getGrayChannel()).apply() == null)
			return null;

		if (new Fill(outputImage.getHueChannel(), 0F).apply() == null)
			return null;

		if (new Fill(outputImage.getSaturationChannel(), 0F).apply() == null)
			return null;

		return outputImage;
	}
}
