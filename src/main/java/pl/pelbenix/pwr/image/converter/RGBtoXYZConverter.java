package pl.pelbenix.pwr.image.converter;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.IXYZImage;
import pl.pelbenix.pwr.image.model.XYZImage;

/**
 * Converter convert RGB to XYZ. Conversion is processing by first realizing
 * CIE RGB color space conversion equations using D65 standard, then realizing
 * standard transformation to CIE XYZ color space. <br>
 * <br>
 * <p>
 * <u>General equations which can be found in many papers: </u><br>
 * if(R > 0.04045) R = ((R + 0.055) / 1.055)<sup>2.4</sup>;<br>
 * else R = R / 12.92; <br>
 * <br>
 * if(G > 0.04045) G = ((G + 0.055) / 1.055)<sup>2.4</sup>;<br>
 * else G = G / 12.92; <br>
 * <br>
 * 
 * if(B > 0.04045) B = ((B + 0.055) / 1.055)<sup>2.4</sup>;<br>
 * else B = B / 12.92; <br>
 * <br>
 * 
 * R = R * 100; <br>
 * G = G * 100; <br>
 * B = B * 100; <br>
 * <p>
 * <br>
 * 
 * X = R * 0.4124 + G * 0.3576 + B * 0.1805; <br>
 * Y = R * 0.2126 + G * 0.7152 + B * 0.0722; <br>
 * Z = R * 0.0193 + G * 0.1192 + B * 0.9505; <br>
 * </p>
 * <br>
 * <p>
 * For some values of RGB functions can reach negative values, this converter
 * ignore it.
 * </p>
 */
public class RGBtoXYZConverter implements IOperator<IXYZImage> {

	private static final long serialVersionUID = 5957943180638886532L;

	private IRGBImage inputImage;

	/**
	 * Holds the result of the last apply call; each call replaces it, and it stays null until the
	 * first call.
	 */
	private IXYZImage outputImage;

	public RGBtoXYZConverter(IRGBImage image) {
		this.inputImage = image;
	}

	public void setImage(IRGBImage image) {
		this.inputImage = image;
	}

	public IXYZImage getResult() {
		return outputImage;
	}

	public IXYZImage apply() {
		float var_R, var_G, var_B, X, Y, Z;

		outputImage = new XYZImage(inputImage.getSize());

		// Input channels are expected in 0 to 1; the 0.04045 threshold and the exponent only make
		// sense on that scale.
		for (int i = 0; i < inputImage.getRedChannel().getMaxIndex(); i++) {
			var_R = inputImage.getRedChannel().getValue(i);
			var_G = inputImage.getGreenChannel().getValue(i);
			var_B = inputImage.getBlueChannel().getValue(i);

			// Below the threshold the curve is linear, e.g. 0.04045 / 12.92 gives about 0.00313.
			if (var_R > 0.04045F)
				var_R = (float) Math.pow((var_R + 0.055F) / (1F + 0.055F),
						2.4F);
			else
				var_R = var_R / 12.92F;

			if (var_G > 0.04045F)
				var_G = (float) Math.pow((var_G + 0.055F) / (1F + 0.055F),
						2.4F);
			else
				var_G = var_G / 12.92F;

			if (var_B > 0.04045F)
				var_B = (float) Math.pow((var_B + 0.055F) / (1F + 0.055F),
						2.4F);
			else
				var_B = var_B / 12.92F;

			// The factor 100 puts white on the 0 to 100 scale that XYZ-to-Lab work expects.
			var_R = var_R * 100F;
			var_G = var_G * 100F;
			var_B = var_B * 100F;
			
			// For white, with R = G = B = 100 here, this gives X 95.05, Y 100 and Z 108.9.
			X = var_R * 0.4124F + var_G * 0.3576F + var_B * 0.1805F;
			Y = var_R * 0.2126F + var_G * 0.7152F + var_B * 0.0722F;
			Z = var_R * 0.0193F + var_G * 0.1192F + var_B * 0.9505F;

			outputImage.getXChannel().setValue(i, X);
			outputImage.getYChannel().setValue(i, Y);
			outputImage.getZChannel().setValue(i, Z);
		}

		return getResult();
	}
}
