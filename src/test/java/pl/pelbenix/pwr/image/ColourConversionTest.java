/*
 * Checks RGB colour conversions to Lab, YUV, grey, HSV and HMMD, the HSV round trip back to RGB,
 * alpha composition, a block DCT of the luma channel and a Hessian-based line response. Channel
 * values are floats in 0..1, except that the asserts read the HMMD hue in degrees and its
 * difference on a 0-255 scale. A five-pixel strip of white, red, green, blue and mid grey gives
 * known inputs. colours() builds a new image on each call, so one converter cannot change
 * another's input.
 */
package pl.pelbenix.pwr.image;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.pelbenix.pwr.image.basic.AutoIRGBCompose;
import pl.pelbenix.pwr.image.converter.HSVtoRGBConverter;
import pl.pelbenix.pwr.image.converter.RGBtoGSConverter;
import pl.pelbenix.pwr.image.converter.RGBtoHMMDConverter;
import pl.pelbenix.pwr.image.converter.RGBtoHSVConverter;
import pl.pelbenix.pwr.image.converter.RGBtoLabConverter;
import pl.pelbenix.pwr.image.converter.RGBtoYUVConverter;
import pl.pelbenix.pwr.image.dct.ImageDCT;
import pl.pelbenix.pwr.image.io.GenericLoader;
import pl.pelbenix.pwr.image.io.GenericSaver;
import pl.pelbenix.pwr.image.model.MultiChannelImage;
import pl.pelbenix.pwr.image.model.RGBImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.hessian.MaxEigenvalue;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;
import testutil.Programs;

public class ColourConversionTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/** Pixels: white, red, green, blue, mid gray. */
	private static final float[][] COLOURS = { { 1, 1, 1 }, { 1, 0, 0 },
			{ 0, 1, 0 }, { 0, 0, 1 }, { 0.5f, 0.5f, 0.5f } };

	private static IRGBImage colours() {
		// The image is 5 wide and 1 high, so a single-index setValue steps along that one row.
		IRGBImage image = new RGBImage(COLOURS.length, 1);
		for (int i = 0; i < COLOURS.length; i++) {
			image.getRedChannel().setValue(i, COLOURS[i][0]);
			image.getGreenChannel().setValue(i, COLOURS[i][1]);
			image.getBlueChannel().setValue(i, COLOURS[i][2]);
		}
		return image;
	}

	@Test
	public void labOfWhiteAndRed() {
		ILabImage lab = new RGBtoLabConverter().apply(colours());
		// White maps to L 100 with a and b near 0; pure red maps to about (53.2, 80.1, 67.2), with
		// a wider tolerance on the chroma terms.
		assertEquals(100, lab.getLChannel().getValue(0), 0.1);
		assertEquals(0, lab.getaChannel().getValue(0), 0.1);
		assertEquals(0, lab.getbChannel().getValue(0), 0.1);
		assertEquals(53.2, lab.getLChannel().getValue(1), 0.2);
		assertEquals(80.1, lab.getaChannel().getValue(1), 0.3);
		assertEquals(67.2, lab.getbChannel().getValue(1), 0.3);
	}

	@Test
	public void lumaAndChromaOfKnownColours() {
		IRGBImage image = colours();
		IYUVImage yuv = new RGBtoYUVConverter().apply(image);
		IGSImage gs = new RGBtoGSConverter(image).apply();
		// Only white and grey are checked here, because their three components are equal, so luma
		// equals the channel value and both chroma terms are zero.
		for (int i : new int[] { 0, 4 }) {
			assertEquals(COLOURS[i][0], yuv.getLuminanceYChannel().getValue(i), 1e-5);
			assertEquals(0, yuv.getChrominanceUChannel().getValue(i), 1e-5);
			assertEquals(0, yuv.getChrominanceVChannel().getValue(i), 1e-5);
			assertEquals(COLOURS[i][0], gs.getGrayChannel().getValue(i), 1e-2);
		}
		// Red pushes V above zero and blue pushes U above zero.
		assertTrue(yuv.getChrominanceVChannel().getValue(1) > 0);
		assertTrue(yuv.getChrominanceUChannel().getValue(3) > 0);
	}

	@Test
	public void hsvAndHmmdOfPrimaries() {
		IRGBImage image = colours();
		IHSVImage hsv = new RGBtoHSVConverter().apply(image);
		assertEquals(0, hsv.getHueChannel().getValue(1), 1e-5);
		// Hue is a fraction of a full turn: green is one third and blue two thirds.
		assertEquals(1 / 3f, hsv.getHueChannel().getValue(2), 1e-5);
		assertEquals(2 / 3f, hsv.getHueChannel().getValue(3), 1e-5);
		assertEquals(0, hsv.getSaturationChannel().getValue(4), 1e-5);
		IRGBImage back = new HSVtoRGBConverter(hsv).apply();
		// Every pixel must return within 1e-4 after the round trip, including grey, which has no
		// hue.
		for (int i = 0; i < COLOURS.length; i++) {
			assertEquals(COLOURS[i][0], back.getRedChannel().getValue(i), 1e-4);
			assertEquals(COLOURS[i][1], back.getGreenChannel().getValue(i), 1e-4);
			assertEquals(COLOURS[i][2], back.getBlueChannel().getValue(i), 1e-4);
		}
		IHMMDImage hmmd = new RGBtoHMMDConverter().apply(image);
		assertEquals(120, hmmd.getHueChannel().getValue(2), 1e-3);
		// Blue has max 255 and min 0, so its difference is 255; white's channels are equal, so its
		// difference is 0.
		assertEquals(255, hmmd.getDifferenceChannel().getValue(3), 1e-3);
		assertEquals(0, hmmd.getDifferenceChannel().getValue(0), 1e-3);
		// channels between whole steps of 1/255: red 127.5 is the maximum
		IRGBImage orange = new RGBImage(1, 1);
		orange.getRedChannel().setValue(0, 0.5f);
		orange.getGreenChannel().setValue(0, 0.2f);
		orange.getBlueChannel().setValue(0, 0.1f);
		// Red 127.5, green 51 and blue 25.5 on the 0-255 scale: (51 - 25.5) / (127.5 - 25.5) =
		// 0.25 of a 60-degree sector, which gives 15.
		assertEquals(15, new RGBtoHMMDConverter().apply(orange).getHueChannel().getValue(0), 1e-3);

		// grey with alpha composes to grey
		MultiChannelImage greyAlpha = new MultiChannelImage(2, 1, 1);
		// Channel 0 holds the grey level and channel 1 a fully opaque alpha, and the composed
		// green keeps 0.4 exactly.
		greyAlpha.getChannel(0).setValue(0, 0.4f);
		greyAlpha.getChannel(1).setValue(0, 1f);
		assertEquals(0.4f, new AutoIRGBCompose(greyAlpha).apply().getGreenChannel().getValue(0), 0);
	}

	@Test
	public void dctOfFlatImageHasOnlyQuantizedDcEnergy() {
		IRGBImage image = new RGBImage(16, 16);
		for (int i = 0; i < 256; i++) {
			image.getRedChannel().setValue(i, 0.8f);
			image.getGreenChannel().setValue(i, 0.8f);
			image.getBlueChannel().setValue(i, 0.8f);
		}
		// A 16x16 flat image splits into four 8x8 blocks, transformed at quality 50.
		IImageChannel dct = new ImageDCT(50).apply(new RGBtoYUVConverter().apply(image));
		// Coefficients are stored shifted by 1024 and scaled by 1/2048, so a quantised zero reads
		// 0.5.
		float zero = 1024 / 2048f;
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				// Only the top-left corner of each block holds the DC term.
				if (x % 8 == 0 && y % 8 == 0) {
					// (0.8 * 255 - 128) * 8 = 608, over the quality 50 divisor 16: 38
					assertEquals((38 + 1024) / 2048f, dct.getValue(x, y), 1e-6);
				} else {
					assertEquals(zero, dct.getValue(x, y), 1e-6);
				}
			}
		}
		// sides that are no multiple of 8: the last block is filled from the edge
		IRGBImage small = new RGBImage(12, 10);
		for (int i = 0; i < 120; i++) {
			small.getRedChannel().setValue(i, 0.8f);
			small.getGreenChannel().setValue(i, 0.8f);
			small.getBlueChannel().setValue(i, 0.8f);
		}
		// A 12x10 image has partial blocks that start at 8 on each axis; the expected DC at (8,8)
		// equals that of a full flat block.
		dct = new ImageDCT(50).apply(new RGBtoYUVConverter().apply(small));
		assertEquals((38 + 1024) / 2048f, dct.getValue(8, 8), 1e-6);
		// (11,9) lies in the padded block but is not its corner, so it is an AC position that must
		// read zero.
		assertEquals(zero, dct.getValue(11, 9), 1e-6);
	}

	@Test
	public void dctProgramWritesQuantizedImage() throws Exception {
		File dir = temp.getRoot();
		IRGBImage image = new RGBImage(16, 8);
		for (int i = 0; i < 128; i++) {
			image.getRedChannel().setValue(i, i % 16 < 8 ? 0.2f : 0.9f);
		}
		// The folder is created under the temporary root, where the test saves input.png and later
		// looks for output.png.
		new File(dir, "D:/Temp/dct").mkdirs();
		assertTrue(new GenericSaver(image, new File(dir, "D:/Temp/dct/input.png")).apply());
		Programs.runIn(dir, ImageDCT.class);
		IRGBImage dct = new GenericLoader(new File(dir, "D:/Temp/dct/output.png")).apply();
		// The output keeps the 16x8 size of the input.
		assertArrayEquals(new int[] { 16, 8 }, dct.getSize());
		// two flat blocks: a DC term each, no AC terms
		assertTrue(dct.getRedChannel().getValue(0, 0) < dct.getRedChannel().getValue(8, 0));
		// (3,5) is an AC position in the flat left block, so it holds the zero level 0.5 within
		// 8-bit rounding.
		assertEquals(0.5f, dct.getRedChannel().getValue(3, 5), 0.01);
	}

	@Test
	public void maxEigenvalueRespondsOnDarkLineOnly() {
		IImageChannel channel = new ImageChannel(21, 21);
		for (int i = 0; i < channel.getMaxIndex(); i++) {
			// Column 10 is set to 0 in a field of 1, which makes a dark vertical line one pixel
			// wide.
			channel.setValue(i, i % 21 == 10 ? 0f : 1f);
		}
		IImageChannel response = new MaxEigenvalue().apply(channel);
		assertTrue(response.getValue(10, 10) > 0.1);
		// Column 2 lies far from the line, where the field is flat, so the response is zero.
		assertEquals(0, response.getValue(2, 10), 1e-3);
	}
}
