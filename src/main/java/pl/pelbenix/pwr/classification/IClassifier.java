package pl.pelbenix.pwr.classification;

/**
 * Interface of the classifier
 */
public interface IClassifier {

	/**
	 * Trains a classifier based on the preprocessed data.
	 * 
	 * @param trainingData
	 *            number of descriptions x description length matrix
	 * @param trainingClasses
	 *            description of the class for all elements of the training data
	 */
	public void train(float[][] trainingData, int[] trainingClasses);

	/**
	 * Classifies a new query. Important: query must be processed in the same
	 * manner as training data. For example, data centered, normalized, etc.
	 */
	public int classify(float[] query);

	/**
	 * Returns probabilty distribution for all classes.
	 */
	public double[] classDistribution(float[] query);

}
