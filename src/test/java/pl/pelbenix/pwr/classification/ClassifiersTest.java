/*
 * Trains a BayesianClassifier built on a DiagonalGaussianEM with two clusters of three points,
 * then checks the predicted labels and the class distribution for new points.
 */
package pl.pelbenix.pwr.classification;

import static org.junit.Assert.*;

import org.junit.Test;

import pl.pelbenix.pwr.statistic.model.estimation.DiagonalGaussianEM;

public class ClassifiersTest {

	private static final float[][] DATA = { { 0, 0 }, { 1, 0.5f }, { 0.5f, 1 }, { 10, 10 }, { 11, 10.5f }, { 10.5f, 11 } };
	private static final int[] CLASSES = { 0, 0, 0, 1, 1, 1 };

	@Test
	public void bayesClassifierOnTwoGroups() {
		IClassifier classifier = new BayesianClassifier(new DiagonalGaussianEM());
		classifier.train(DATA, CLASSES);
		assertEquals(0, classifier.classify(new float[] { 1, 1 }));
		assertEquals(1, classifier.classify(new float[] { 9, 9 }));
		double[] distribution = classifier.classDistribution(new float[] { 9, 9 });
		// The two class probabilities sum to one, and (9, 9) lies by the second cluster, so class
		// 1 is expected above 0.9.
		assertEquals(1, distribution[0] + distribution[1], 1e-6);
		assertTrue(distribution[1] > 0.9);
	}
}
