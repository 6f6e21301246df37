package pl.pelbenix.pwr.image.converter;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.image.ILabImage;
import pl.pelbenix.pwr.image.IXYZImage;
import pl.pelbenix.pwr.image.model.LabImage;

/**
 * Converter convert XYZ (scaled to 0..100, as RGBtoXYZConverter gives it) to
 * CIE L*a*b* with the D65 white point. <br>
 * <br>
 * <p>
 * X = X / 95.047; Y = Y / 100.0; Z = Z / 108.883; <br>
 * f(t) = t<sup>1/3</sup> if t > 0.008856, else 7.787 * t + 16 / 116; <br>
 * L = 116 * f(Y) - 16; <br>
 * a = 500 * (f(X) - f(Y)); <br>
 * b = 200 * (f(Y) - f(Z)); <br>
 * </p>
 */
public class XYZtoLabConverter implements IOperator<ILabImage> {

	private static final float REF_X = 95.047F;
	private static final float REF_Y = 100.000F;
	private static final float REF_Z = 108.883F;

	private IXYZImage inputImage;

	private ILabImage outputImage;

	public XYZtoLabConverter(IXYZImage image) {
		this.inputImage = image;
	}

	private static float f(float t) {
		if (t > 0.008856F)
			return (float) Math.cbrt(t);
		else
			return 7.787F * t + 16F / 116F;
	}

	public ILabImage apply() {
		outputImage = new LabImage(inputImage.getSize());

		for (int i = 0; i < inputImage.getXChannel().getMaxIndex(); i++) {
			float var_X = f(inputImage.getXChannel().getValue(i) / REF_X);
			float var_Y = f(inputImage.getYChannel().getValue(i) / REF_Y);
			float var_Z = f(inputImage.getZChannel().getValue(i) / REF_Z);

			outputImage.getLChannel().setValue(i, 116F * var_Y - 16F);
			outputImage.getaChannel().setValue(i, 500F * (var_X - var_Y));
			outputImage.getbChannel().setValue(i, 200F * (var_Y - var_Z));
		}

		return outputImage;
	}
}
