/*
 * On apply, reads the whole raster of the constructor's image and fills a new RGB image pixel by
 * pixel. Gray images use their single band scaled by its bit depth; all others go through the
 * image's color model.
 */
package pl.pelbenix.pwr.image.converter.external;

import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.model.RGBImage;

/**
 * Converts an AWT rendered image into an RGB image with channels in 0..1. A
 * gray image gives the same value in all three channels.
 */
public class RenderedImagetoRGBConverter implements IOperator<IRGBImage> {

	private RenderedImage inputImage;

	public RenderedImagetoRGBConverter(RenderedImage image) {
		this.inputImage = image;
	}

	public IRGBImage apply() {
		Raster raster = inputImage.getData();
		ColorModel colorModel = inputImage.getColorModel();
		// Raster coordinates can start away from zero, so each read adds minX and minY while the
		// result is indexed from 0.
		int minX = raster.getMinX(), minY = raster.getMinY();
		IRGBImage result = new RGBImage(raster.getWidth(), raster.getHeight());
		// A single band with an indexed palette is not treated as gray, because its samples are
		// palette indexes and must go through the color model.
		boolean gray = raster.getNumBands() == 1
				&& !(colorModel instanceof IndexColorModel);
		// Gray samples are divided by the largest value the band's bit size allows: 255 for 8
		// bits, 65535 for 16 bits.
		float grayMax = (1 << raster.getSampleModel().getSampleSize(0)) - 1;
		Object pixel = null;
		for (int y = 0; y < raster.getHeight(); y++) {
			for (int x = 0; x < raster.getWidth(); x++) {
				if (gray) {
					float value = raster.getSample(minX + x, minY + y, 0)
							/ grayMax;
					result.getRedChannel().setValue(x, y, value);
					result.getGreenChannel().setValue(x, y, value);
					result.getBlueChannel().setValue(x, y, value);
				} else {
					// The pixel object is passed back in so getDataElements can fill it again
					// instead of allocating a new one for every pixel.
					pixel = raster.getDataElements(minX + x, minY + y, pixel);
					// The color model returns components in 0..255, hence the division by 255.
					result.getRedChannel().setValue(x, y,
							colorModel.getRed(pixel) / 255f);
					result.getGreenChannel().setValue(x, y,
							colorModel.getGreen(pixel) / 255f);
					result.getBlueChannel().setValue(x, y,
							colorModel.getBlue(pixel) / 255f);
				}
			}
		}
		return result;
	}
}
