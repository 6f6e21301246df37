/*
 * Compares sets of region vectors with the Hausdorff, Mallows and diagonal Gaussian distances,
 * compares LIRE CEDD descriptors of two images, and checks that DistanceFileCache saves a computed
 * distance so that a second cache over the same folder reuses it. image() stores the regions under
 * the key "local", the same key the distances are told to read.
 */
package pl.pelbenix.pwr.retrieval;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import net.semanticmetadata.lire.imageanalysis.CEDD;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.feature.MutableFeatureVectorSet;
import pl.pelbenix.pwr.image.basic.ImageSignature;
import pl.pelbenix.pwr.retrieval.distance.DistanceFileCache;
import pl.pelbenix.pwr.retrieval.distance.LireSignatureDistance;
import pl.pelbenix.pwr.retrieval.distance.LocalSignatureDistance;
import pl.pelbenix.pwr.retrieval.distance.local.HausdorffLocalDistance;
import pl.pelbenix.pwr.retrieval.distance.local.MallowsLocalDistance;
import pl.pelbenix.pwr.retrieval.distance.local.irm.IRMDistance;
import pl.pelbenix.pwr.retrieval.distance.local.pdf.DiagonalGaussianDistance;
import pl.pelbenix.pwr.vector.distance.EuclideanDistance;

public class LocalDistancesTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private static ImageSignature image(String name, float[]... regions) {
		MutableFeatureVectorSet set = new MutableFeatureVectorSet();
		for (float[] region : regions) {
			set.add(region);
		}
		ImageSignature image = new ImageSignature(name);
		image.addLocalSignature("local", set);
		return image;
	}

	@Test
	public void hausdorffMallowsAndGaussianDistances() {
		ImageSignature a = image("a", new float[] { 0, 0 }, new float[] { 10, 0 });
		ImageSignature b = image("b", new float[] { 10, 1 }, new float[] { 0, 1 });
		ImageSignature c = image("c", new float[] { 0, 0 }, new float[] { 14, 0 });
		HausdorffLocalDistance hausdorff = new HausdorffLocalDistance(new EuclideanDistance());
		// (0,0) has an exact match in c, and (10,0) and (14,0) are each 4 from their nearest
		// point, so the largest nearest-point gap is 4.
		assertEquals(4, hausdorff.applyDouble(a.getLocalSignature("local"), c.getLocalSignature("local")), 1e-6);
		// Pairing (0,0) with (0,1) and (10,0) with (10,1) costs 1 for each pair, so the distance
		// is 1.
		assertEquals(1, new MallowsLocalDistance(new EuclideanDistance(), "local").apply(a, b), 1e-6);

		ImageSignature d = image("d", new float[] { 0, 0 }, new float[] { 2, 2 }, new float[] { 1, 3 });
		// e is d moved by (5,5), so the two sets have the same spread but different means.
		ImageSignature e = image("e", new float[] { 5, 5 }, new float[] { 7, 7 }, new float[] { 6, 8 });
		DiagonalGaussianDistance gaussian = new DiagonalGaussianDistance();
		assertEquals(0, gaussian.applyDouble(d.getLocalSignature("local"), d.getLocalSignature("local")), 1e-9);
		assertTrue(gaussian.applyDouble(d.getLocalSignature("local"), e.getLocalSignature("local")) > 1);
	}

	@Test
	public void lireDistanceAndIrmDistanceCachedInFile() {
		BufferedImage black = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		BufferedImage red = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 32 * 32; i++) {
			// Every pixel is set to pure red, while the black image keeps its initial zero pixels.
			red.setRGB(i % 32, i / 32, 0xff0000);
		}
		ImageSignature[] images = { new ImageSignature("black"), new ImageSignature("red") };
		BufferedImage[] pictures = { black, red };
		for (int i = 0; i < 2; i++) {
			CEDD cedd = new CEDD();
			cedd.extract(pictures[i]);
			// Each extracted descriptor is stored under the CEDD class name.
			images[i].addExternalSignature(CEDD.class.getName(), cedd);
		}
		LireSignatureDistance lire = new LireSignatureDistance(new CEDD());
		assertEquals(0, lire.apply(images[0], images[0]), 0);
		assertTrue(lire.apply(images[0], images[1]) > 0);

		// a distance stored by one cache is found by a new cache over a new distance of the same kind
		ImageSignature a = image("a", new float[] { 0, 0 }, new float[] { 10, 0 });
		ImageSignature b = image("b", new float[] { 10, 1 }, new float[] { 0, 1 });
		File folder = new File(temp.getRoot(), "cache");
		DistanceFileCache cache = new DistanceFileCache(new LocalSignatureDistance(new IRMDistance(), "local"), folder);
		assertEquals(1, cache.apply(a, b), 1e-6);
		// storeCache writes the computed entries into the folder so that a later cache can read
		// them.
		cache.storeCache();
		// This IRM distance throws if asked to compute, so the test passes only if the value 1 is
		// read from the stored file.
		assertEquals(1, new DistanceFileCache(new LocalSignatureDistance(new IRMDistance() {
			@Override
			public Double apply(IFeatureVectorSet vectors1, IFeatureVectorSet vectors2) {
				throw new AssertionError("distance computed again");
			}
		}, "local"), folder).apply(a, b), 1e-6);
		// Both caches use the same single .cache file in the folder.
		assertEquals(1, folder.list((dir, name) -> name.endsWith(".cache")).length);
	}
}
