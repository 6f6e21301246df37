package pl.pelbenix.pwr.annotation.annotators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.pelbenix.pwr.annotation.IAnnotator;
import pl.pelbenix.pwr.annotation.IAnnotatorFactory;
import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.basic.Sortable;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.retrieval.distance.local.irm.FastIRMIterator;
import pl.pelbenix.pwr.retrieval.distance.local.irm.IRMDistance;
import pl.pelbenix.pwr.vector.distance.EuclideanDistance;

/**
 * An annotator based on a rank comparison (the more similar a support vector is, the higher the results it gives)
 * 
 * 
 */
public class RankedAnnotator implements IAnnotator, IAnnotatorFactory {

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
	 * The basic constructor, sets the default distance (IRMDistance based on the
	 * Euclidean Distance between each pair of vectors and FastIRMIterator)
	 */
	public RankedAnnotator() {
		// By default the distance is IRMDistance, combining EuclideanDistance and FastIRMIterator.
		this(new IRMDistance(new EuclideanDistance(), new FastIRMIterator()));
	}

	/**
	 * The basic constructor, you can choose a different distance operator to be
	 * used to measure the distance between two FeatureVectorSet objects
	 * 
	 * @param distance
	 *            - the distance operator
	 */
	public RankedAnnotator(IDoubleOperator2P<IFeatureVectorSet, IFeatureVectorSet> distance) {
		this.distance = distance;
	}

	/**
	 * Each training image adds 1/(rank) to every dictionary word it is annotated with. For
	 * example, images at positions 0, 1 and 2 add 1, 0.5 and 0.333. A word found in the first and
	 * third images scores 1.333.
	 */
	@Override
	public double[] annotate(IFeatureVectorSet imageVectors) {
		double[] distances = new double[trainingData.size()];

		// calculate the distances to all the training examples
		for (int i = 0; i < trainingData.size(); i++) {
			distances[i] = distance.applyDouble(imageVectors, trainingData
					.get(i));
		}

		// sort the annotations by distance
		List<Sortable<List<String>>> sortedAnnotations = new ArrayList<Sortable<List<String>>>();

		for (int i = 0; i < trainingData.size(); i++) {
			sortedAnnotations.add(new Sortable<List<String>>(
					trainingAnnotations.get(i), distances[i]));
		}

		// The ranks follow the order that Sortable gives. Collections.sort is stable, so equal
		// distances keep their order in the training data.
		Collections.sort(sortedAnnotations);

		// calculate the results
		double[] probs = new double[dictionary.size()];

		for (int i = 0; i < sortedAnnotations.size(); i++) {
			Sortable<List<String>> element = sortedAnnotations.get(i);
			List<String> annotation = element.get();

			// the multiplier, which will be 1/(position+1)
			double invRank = 1.0 / (i + 1.0); 
			
			// apply it for all the words from the given annotation
			for (String word : annotation) {
				int index = dictionary.indexOf(word);
				// skip words which are not present in the dictionary
				if (index >= 0) {
					// A word repeated in one annotation receives the rank weight once per repeat.
					probs[index] += invRank;
				}
			}
		}

		return probs;
	}

	@Override
	public void train(List<String> dictionary,
			List<IFeatureVectorSet> vectors,
			List<List<String>> annotations) {
		this.dictionary = dictionary;
		// Stores references only. Later changes to these lists by the caller change what annotate
		// sees.
		trainingData = vectors;
		trainingAnnotations = annotations;
	}
	
	@Override
	public IAnnotator getAnnotator() {
		// Returns a new, untrained instance that shares the same distance operator.
		return new RankedAnnotator(distance);
	}
	
	@Override
	public String toString() {
		return "RankedAnnotator(" + this.distance.toString() + ")";
	}
}
