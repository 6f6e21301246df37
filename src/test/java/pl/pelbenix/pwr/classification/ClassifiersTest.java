package pl.pelbenix.pwr.classification;

import static org.junit.Assert.*;

import org.junit.Test;

import pl.pelbenix.pwr.classification.trees.ID3;
import pl.pelbenix.pwr.statistic.model.estimation.DiagonalGaussianEM;
import weka.classifiers.bayes.NaiveBayes;

public class ClassifiersTest {

	private static final float[][] DATA = { { 0, 0 }, { 1, 0.5f }, { 0.5f, 1 }, { 10, 10 }, { 11, 10.5f }, { 10.5f, 11 } };
	private static final int[] CLASSES = { 0, 0, 0, 1, 1, 1 };

	@Test
	public void bayesAndWekaClassifiersOnTwoGroups() {
		for (IClassifier classifier : new IClassifier[] { new BayesianClassifier(new DiagonalGaussianEM()), new WekaClassifier(new NaiveBayes()) }) {
			classifier.train(DATA, CLASSES);
			assertEquals(0, classifier.classify(new float[] { 1, 1 }));
			assertEquals(1, classifier.classify(new float[] { 9, 9 }));
			double[] distribution = classifier.classDistribution(new float[] { 9, 9 });
			assertEquals(1, distribution[0] + distribution[1], 1e-6);
			assertTrue(distribution[1] > 0.9);
		}
	}

	@Test
	public void id3SplitsOnInformativeFeature() {
		// feature 1 decides the class; feature 0 is noise
		float[][] data = { { 0, 0 }, { 1, 0 }, { 2, 1 }, { 0, 1 }, { 1, 2 }, { 2, 2 } };
		int[] classes = { 0, 0, 1, 1, 0, 0 };
		ID3 id3 = new ID3();
		id3.train(data, classes);
		for (int i = 0; i < data.length; i++) {
			assertEquals(classes[i], id3.classify(data[i]));
		}
		assertArrayEquals(new double[] { 0, 1 }, id3.classDistribution(new float[] { 0, 1 }), 0);
	}
}
