/*
 * Builds feature vectors for image regions with GenericFeatureVectorBuilder and a list of
 * providers, writes them as text with StoreFeaturesAsText, and reads them back through
 * TextFileFeatureVectorSet. Separate checks cover provider feature names, the named-location
 * provider on a non-square image, normalization of one vector, and the Weka header that
 * BuildWEKAInstances makes from feature names and a sorted class set.
 */
package pl.pelbenix.pwr.feature;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.pelbenix.pwr.feature.io.StoreFeaturesAsText;
import pl.pelbenix.pwr.feature.normalization.FeatureVectorNormalizer;
import pl.pelbenix.pwr.feature.weka.BuildWEKAInstances;
import pl.pelbenix.pwr.image.feature.GenericFeatureVectorBuilder;
import pl.pelbenix.pwr.image.feature.IFeatureProvider;
import pl.pelbenix.pwr.image.feature.providers.MeanSegmentValueProvider;
import pl.pelbenix.pwr.image.feature.providers.NamedLocationFeatureProvider;
import pl.pelbenix.pwr.image.feature.providers.StandardDevSegmentValueProvider;
import pl.pelbenix.pwr.image.feature.providers.NormalizedSegmentSizeProvider;
import pl.pelbenix.pwr.image.model.RGBImage;
import pl.pelbenix.pwr.roi.IROI;
import pl.pelbenix.pwr.roi.model.ROIPixels;
import testutil.Programs;
import weka.core.Instances;

public class FeatureTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void segmentFeaturesStoredAsTextAndReadBack() throws Exception {
		// A 4 by 4 image: column 0 has red 1 and columns 1 to 3 have red 0.5. left holds column 0
		// (4 pixels) and right the other 12.
		RGBImage image = new RGBImage(4, 4);
		ROIPixels left = new ROIPixels(4, 4), right = new ROIPixels(4, 4);
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 4; y++) {
				image.getRedChannel().setValue(x, y, x < 1 ? 1f : 0.5f);
				(x < 1 ? left : right).add(x, y);
			}
		}
		List<IFeatureProvider> providers = Arrays.<IFeatureProvider> asList(new MeanSegmentValueProvider(), new NormalizedSegmentSizeProvider());
		// names asked for before any values
		assertArrayEquals(new String[] { "Mean_Color_Red", "Mean_Color_Green", "Mean_Color_Blue" }, new MeanSegmentValueProvider().getProvidedFeatureNames());
		assertEquals(3, new StandardDevSegmentValueProvider().getProvidedFeatureNames().length);
		// an empty segment's mean is NaN: its vector is passed over
		IFeatureVectorSet features = new GenericFeatureVectorBuilder(providers, null, image, new IROI[] { left, right, new ROIPixels(4, 4) }).apply();
		assertEquals(2, features.size());
		assertEquals(1f, features.get(0)[0], 1e-6);
		assertEquals(0.5f, features.get(1)[0], 1e-6);
		float size = features.get(1)[features.get(1).length - 1];
		// right covers 12 of 16 pixels: 12 / 16 = 0.75.
		assertEquals(0.75f, size, 1e-6);

		File file = Programs.write(new File(temp.getRoot(), "a.png.txt"), new StoreFeaturesAsText(true, true).apply(features));
		// Reads the file written just above, and vector 1 is expected back within 1e-6.
		TextFileFeatureVectorSet read = new TextFileFeatureVectorSet(file);
		assertEquals(2, read.size());
		assertArrayEquals(features.get(1), read.get(1), 1e-6f);
		try {
			// A missing file surfaces as IllegalArgumentException from the constructor.
			new TextFileFeatureVectorSet(new File(temp.getRoot(), "none.png.txt"));
			fail("a missing file read");
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void namedLocationOfAWideImage() {
		// below the diagonal from the top left to the bottom right corner, below the other one too
		ROIPixels pixel = new ROIPixels(200, 100);
		pixel.add(120, 90);
		// The diagonal from the top left is y = x / 2, which is 60 at x = 120. The other is y =
		// 100 - x / 2, which is 40 there. y = 90 exceeds both, and the expected five values hold a
		// single one, at index 1.
		assertArrayEquals(new float[] { 0, 1, 0, 0, 0 }, new NamedLocationFeatureProvider().getFeatureValues(new RGBImage(200, 100), null, pixel), 0);
	}

	@Test
	public void normalizationAndWekaInstances() {
		// Reading the arrays as minimums and maximums: (1 - 0) / (2 - 0) = 0.5 and (20 - 10) / (20
		// - 10) = 1.
		float[] normalized = new FeatureVectorNormalizer(new float[] { 0, 10 }, new float[] { 2, 20 }).apply(new float[] { 1, 20 });
		assertArrayEquals(new float[] { 0.5f, 1f }, normalized, 1e-6f);

		// Two feature attributes plus a nominal class make 3 attributes, with the class last at
		// index 2. The TreeSet sorts the class values, so sky is value 1, after sea.
		Instances instances = new BuildWEKAInstances(Arrays.asList("x", "y"), new TreeSet<String>(Arrays.asList("sea", "sky"))).apply();
		assertEquals(3, instances.numAttributes());
		assertEquals(2, instances.classIndex());
		assertEquals("sky", instances.classAttribute().value(1));
	}
}
