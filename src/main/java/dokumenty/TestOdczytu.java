/*
 * Loads two PNG images from fixed paths, compares their red channels using a Compare built with
 * 0.001f, and prints the boolean result.
 */
package dokumenty;

import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.io.GenericLoader;
import pl.pelbenix.pwr.imagechannel.validation.Compare;

public class TestOdczytu
{
	public static void main(String[] args)
	{
		IRGBImage i1 = new GenericLoader("/home/user/dane/nekst/input-test/15.png").apply();
		IRGBImage i2 = new GenericLoader("/home/user/dane/nekst/input-test/15-2.png").apply();

		boolean res = new Compare(0.001f).applyValue(i1.getRedChannel(), i2.getRedChannel());

		System.out.println(res);
	}
}
