/*
 * When apply is called, converts the image given to the constructor into a new JIU 24-bit image,
 * writing one byte sample per channel and pixel.
 */
package pl.pelbenix.pwr.image.converter.external;

import net.sourceforge.jiu.data.MemoryRGB24Image;
import net.sourceforge.jiu.data.RGBIndex;
import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * Converts an RGB image with channels in 0..1 into a JIU 24-bit RGB image.
 */
public class RGBtoMemoryRGB24Converter implements IOperator<MemoryRGB24Image> {

	private IRGBImage inputImage;

	public RGBtoMemoryRGB24Converter(IRGBImage image) {
		this.inputImage = image;
	}

	public MemoryRGB24Image apply() {
		// A null input gives a null result rather than an image.
		if (inputImage == null) {
			return null;
		}
		MemoryRGB24Image result = new MemoryRGB24Image(inputImage.getXSize(),
				inputImage.getYSize());
		IImageChannel[] channels = { inputImage.getRedChannel(),
				inputImage.getGreenChannel(), inputImage.getBlueChannel() };
		int[] indexes = { RGBIndex.INDEX_RED, RGBIndex.INDEX_GREEN,
				RGBIndex.INDEX_BLUE };
		for (int c = 0; c < channels.length; c++) {
			for (int y = 0; y < inputImage.getYSize(); y++) {
				for (int x = 0; x < inputImage.getXSize(); x++) {
					// Values are clamped to 0..1 before scaling, so out-of-range values saturate.
					// For example, 0.5 becomes round(127.5) = 128, and 1.2 becomes 255.
					float value = Math.max(0f, Math.min(1f,
							channels[c].getValue(x, y)));
					result.putSample(indexes[c], x, y, Math.round(value * 255));
				}
			}
		}
		return result;
	}
}
