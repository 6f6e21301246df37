/*
 * Checks ranking by a distance between one-value global signatures, the TRECVid result text,
 * Jaccard distances on empty or small inputs, a null result from the aggregated local distance,
 * and annotation-based ranking. images() names each image "i" plus its index, gives it a one-value
 * global vector, and stores its annotation split at spaces under the key "Annotation".
 */
package pl.pelbenix.pwr.retrieval;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import pl.pelbenix.pwr.image.basic.ImageSignature;
import pl.pelbenix.pwr.retrieval.annotated.AnnotationBasedRetriever;
import pl.pelbenix.pwr.system.Consts;
import pl.pelbenix.pwr.retrieval.distance.local.AggregatedLocalSignatureDistance;
import pl.pelbenix.pwr.retrieval.io.TRECVidRetrievalStorage;
import pl.pelbenix.pwr.vector.distance.EuclideanDistance;
import pl.pelbenix.pwr.vector.distance.JaccardDistance;
import pl.pelbenix.pwr.vector.distance.JaccardDistanceDouble;

public class RetrievalTest {

	private static List<ImageSignature> images(float[] values, String... annotations) {
		List<ImageSignature> images = new ArrayList<ImageSignature>();
		for (int i = 0; i < values.length; i++) {
			ImageSignature image = new ImageSignature("i" + i);
			image.setGlobalSignature(new float[] { values[i] });
			image.addTextSignature("Annotation", Arrays.asList(annotations[i].split(" ")));
			images.add(image);
		}
		return images;
	}

	@Test
	public void distanceRetrievalRanked() {
		List<ImageSignature> images = images(new float[] { 5, 1, 3, 0.5f }, "a", "b", "c", "d");
		EuclideanDistance euclidean = new EuclideanDistance();
		SimpleDistanceRetriever retriever = new SimpleDistanceRetriever(
				(q, d) -> (double) euclidean.dist(q.getGlobalSignature(), d.getGlobalSignature()), images, 3);
		List<RetrievalResult> results = retriever.apply(images.get(1));
		assertEquals(3, results.size());
		assertEquals(1, results.get(0).getRetrievalIndex());
		assertEquals(3, results.get(1).getRetrievalIndex());
		// From the query value 1, the distances are 0 to itself, 0.5 to 0.5, 2 to 3 and 4 to 5, so
		// the order is indices 1, 3, 2, and 5 is cut off by the limit.
		assertEquals(2, results.get(2).getRetrievalIndex());
	}

	@Test
	public void trecResultFileAndSetDistances() {
		// Each line holds topic 7, then 1, the item, its 0-based position, a score falling from 2
		// to 1, and the run name, ended by Consts.NEW_LINE.
		assertEquals("7 1 a 0 2 run" + Consts.NEW_LINE + "7 1 b 1 1 run" + Consts.NEW_LINE,
				new TRECVidRetrievalStorage(7, "run").apply(Arrays.<Object> asList("a", "b")));
		// Two all-false vectors have distance 0.
		assertEquals(0, new JaccardDistance().applyDouble(new boolean[2], new boolean[2]), 0);
		assertEquals(0, new JaccardDistanceDouble().applyDouble(new double[] { 0.1 }, new double[] { 0.2 }), 0);
		// images() adds no "local" signature, and for such signatures the aggregated distance
		// returns null.
		assertNull(new AggregatedLocalSignatureDistance(null, "local").apply(images(new float[2], "a", "b").get(0), images(new float[2], "a", "b").get(1)));
	}

	@Test
	public void annotationBasedRetrievalPrefersSharedRareWords() {
		List<ImageSignature> images = images(new float[4], "sky sea", "sky", "sea boat", "tree");
		// All global values are 0, so only the annotations separate the images: the query ranks
		// first at distance 0, and "tree", which shares no word with it, ranks last.
		List<RetrievalResult> results = new AnnotationBasedRetriever(null, images, "local", 0).apply(images.get(0));
		assertEquals(0, results.get(0).getRetrievalIndex());
		assertEquals(0, results.get(0).getDistanceValue(), 1e-9);
		assertEquals(3, results.get(3).getRetrievalIndex());
	}
}
