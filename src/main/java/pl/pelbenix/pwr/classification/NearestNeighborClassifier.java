/*
 * Classifies a query by the label of its closest training vector, found by the nearest-neighbor
 * searcher under the chosen distance, which defaults to squared Euclidean. train only keeps
 * references to the given arrays.
 */
package pl.pelbenix.pwr.classification;

import pl.pelbenix.pwr.vector.distance.EuclideanSquaredDistance;
import pl.pelbenix.pwr.vector.distance.IDistance;
import pl.pelbenix.pwr.vector.nn.NaiveNearestNeighbor;

/**
 * Nearest neighbor classifier
 */
public class NearestNeighborClassifier implements IClassifier {

	private float[][] trainingData;

	private int[] trainingClasses;

	private int classCount;

	private IDistance distanceMeasure;

	private NaiveNearestNeighbor nnSearcher;

	public NearestNeighborClassifier() {
		this(new EuclideanSquaredDistance());
	}

	public NearestNeighborClassifier(IDistance distanceMeasure) {
		this.distanceMeasure = distanceMeasure;
		this.nnSearcher = new NaiveNearestNeighbor(this.distanceMeasure);
	}

	private int countClasses() {
		// Starting at 1 keeps at least one class even when no labels are given.
		int classes = 1;
		for (int i = 0; i < trainingClasses.length; i++) {
			classes = Math.max(classes, trainingClasses[i] + 1);
		}
		return classes;
	}

	public void train(float[][] trainingData, int[] trainingClasses) {
		this.trainingData = trainingData;
		this.trainingClasses = trainingClasses;
		this.classCount = countClasses();
	}

	public int classify(float[] query) {
		int element = nnSearcher.nn(trainingData, query);
		// nn returns an index into trainingData, which is used to look up the label at the same
		// position.
		return trainingClasses[element];
	}

	public double[] classDistribution(float[] vector) {
		double [] prob = new double[classCount];
		int cls = classify(vector);
		// One-hot distribution: the nearest neighbor's class gets probability 1 and every other
		// class gets 0.
		prob[cls] = 1;
		return prob;
	}
}
