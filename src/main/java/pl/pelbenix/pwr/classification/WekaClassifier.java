/*
 * Classifier whose methods ignore their input: train does nothing, classify returns 0, and
 * classDistribution returns null.
 */
package pl.pelbenix.pwr.classification;

public class WekaClassifier implements IClassifier {

	public double[] classDistribution(float[] vector) {
		return null;
	}

	public int classify(float[] vector) {
		return 0;
	}

	public void train(float[][] trainingData, int[] trainingClasses) {
	}

}
