/*
 * Checks that the IRM distance between two sets of region vectors is 1 when each region has a
 * counterpart one unit away, and 0 for a set against itself.
 */
package pl.pelbenix.pwr.retrieval;

import static org.junit.Assert.*;

import org.junit.Test;

import pl.pelbenix.pwr.feature.MutableFeatureVectorSet;
import pl.pelbenix.pwr.retrieval.distance.local.irm.IRMDistance;

public class IRMDistanceTest {

	/**
	 * Each float array becomes one region vector, added in argument order.
	 */
	private static MutableFeatureVectorSet signature(float[]... regions) {
		MutableFeatureVectorSet set = new MutableFeatureVectorSet();
		for (float[] region : regions) {
			set.add(region);
		}
		return set;
	}

	@Test
	public void irmMatchesMostSimilarRegions() {
		MutableFeatureVectorSet a = signature(new float[] { 0, 0 }, new float[] { 10, 0 });
		MutableFeatureVectorSet b = signature(new float[] { 10, 1 }, new float[] { 0, 1 });
		// each region matched with its counterpart, weight 1/2 each, distance 1
		assertEquals(1, new IRMDistance().applyDouble(a, b), 1e-6);
		assertEquals(0, new IRMDistance().applyDouble(a, a), 1e-6);
	}
}
