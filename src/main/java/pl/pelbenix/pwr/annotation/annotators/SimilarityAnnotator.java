package pl.pelbenix.pwr.annotation.annotators;

import java.io.Serializable;
import java.util.List;

import pl.pelbenix.pwr.annotation.IAnnotator;
import pl.pelbenix.pwr.annotation.IAnnotatorFactory;
import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.retrieval.distance.local.irm.FastIRMIterator;
import pl.pelbenix.pwr.retrieval.distance.local.irm.IRMDistance;
import pl.pelbenix.pwr.vector.distance.EuclideanDistance;
import pl.pelbenix.pwr.vector.similarity.DistanceToSimilarity;

/**
 * This similarity-based annotator simply sums similarities to all the training set members
 * Distances are translated to similarities with DistanceToSimilarity
 * 
 * 
 */
public class SimilarityAnnotator implements IAnnotator, IAnnotatorFactory, Serializable {
	private static final long serialVersionUID = -8846078625163644534L;

	/**
	 * The dictionary of words
	 */
	private List<String> dictionary;

	/**
	 * Training data - feature vector sets
	 */
	private List<IFeatureVectorSet> trainingData;

	/**
	 * Training data - annotations
	 */
	private List<List<String>> trainingAnnotations;

	/**
	 * The distance used between a query and the support vector
	 */
	private IDoubleOperator2P<IFeatureVectorSet, IFeatureVectorSet> distance;

	/**
	 * The alpha set in the distance-to-similarity formula
	 */
	private double distanceToSimilarityAlpha;

	/**
	 * The basic constructor, sets the default distance (IRMDistance based on the
	 * Euclidean Distance between each pair of vectors and FastIRMIterator) and
	 * the default distance-to-similarity alpha
	 */
	public SimilarityAnnotator() {
		// By default the similarity alpha is 30 and the distance is IRMDistance, combining
		// EuclideanDistance and FastIRMIterator.
		this(30, new IRMDistance(new EuclideanDistance(), new FastIRMIterator()));
	}

	/**
	 * The basic constructor, you can choose a different distance operator to be
	 * used to measure the distance between two FeatureVectorSet objects
	 * 
	 * @param distanceToSimilarityAlpha
	 *            - the alpha used in the distance-to-similarity conversion
	 * @param distance
	 *            - the distance operator
	 */
	public SimilarityAnnotator(double distanceToSimilarityAlpha, IDoubleOperator2P<IFeatureVectorSet, IFeatureVectorSet> distance) {
		this.distanceToSimilarityAlpha = distanceToSimilarityAlpha;
		this.distance = distance;
	}

	/**
	 * Every training image adds its similarity to the query to each dictionary word it is
	 * annotated with. All images count, with no ranking and no cut-off, so the cost grows with the
	 * size of the training set.
	 */
	@Override
	public double[] annotate(IFeatureVectorSet imageVectors) {
		double[] distances = new double[trainingData.size()];
		// A new converter is built on every call, using the alpha given to the constructor.
		DistanceToSimilarity converter = new DistanceToSimilarity(distanceToSimilarityAlpha);

		// calculate the distances to all the training examples
		for (int i = 0; i < trainingData.size(); i++) {
			distances[i] = distance.applyDouble(imageVectors, trainingData
					.get(i));

			// The distances array is reused, and from here on it holds similarities.
			distances[i] = converter.apply(distances[i]);
		}

		// calculate the results
		double[] probs = new double[dictionary.size()];

		for (int i = 0; i < trainingData.size(); i++) {
			List<String> annotation = trainingAnnotations.get(i);

			// apply it for all the words from the given annotation
			for (String word : annotation) {
				int index = dictionary.indexOf(word);
				// skip words which are not present in the dictionary
				if (index >= 0) {
					// A word repeated in one annotation receives that image's similarity once per
					// repeat.
					probs[index] += distances[i];
				}
			}
		}

		return probs;
	}

	@Override
	public void train(List<String> dictionary, List<IFeatureVectorSet> vectors, List<List<String>> annotations) {
		this.dictionary = dictionary;
		// Stores references only. Later changes to these lists by the caller change what annotate
		// sees.
		trainingData = vectors;
		trainingAnnotations = annotations;
	}

	@Override
	public IAnnotator getAnnotator() {
		// Returns a new, untrained instance that shares the alpha and the distance operator.
		return new SimilarityAnnotator(distanceToSimilarityAlpha, distance);
	}

	@Override
	public String toString() {
		return "SimilarityAnnotator(" + this.distanceToSimilarityAlpha + ", " + this.distance.toString() + ")";
	}
}
