/*
 * Wraps an inner annotator and rescales its per-word outputs by coefficients learned from held-out
 * data. train splits the examples into two interleaved halves. For each half it trains a fresh
 * factory annotator on the other half, scores the held-out half, and fits per-word factors with
 * gradient descent over WrapperLinearFunction. It averages the factors into coeff and trains a
 * final inner annotator on all the data. annotate delegates to that final annotator, so it needs
 * train first.
 */
package pl.pelbenix.pwr.annotation.annotators;

import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.annotation.IAnnotator;
import pl.pelbenix.pwr.annotation.IAnnotatorFactory;
import pl.pelbenix.pwr.basic.Pair;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;

public class WrapperAnnotator implements IAnnotator, IAnnotatorFactory {

	/**
	 * Source of inner annotators, which getAnnotator also hands to each new wrapper.
	 */
	private IAnnotatorFactory factory;
	/**
	 * Inner annotator trained on the full data at the end of train; null until then.
	 */
	private IAnnotator optimizedAnnotator;

	private List<String> dictionary;
	private List<IFeatureVectorSet> trainingData;
	private List<List<String>> trainingAnnotations;
	private double[] coeff;
	private double[] coeff2;

	public WrapperAnnotator(IAnnotatorFactory factory) {
		this.factory = factory;
	}

	/**
	 * Evaluates coeff2*p*p + coeff*p for each word score p, writing into the inner annotator's
	 * array; for example, coeff 1.5, coeff2 0 and p 0.2 give 0.3.
	 */
	public double[] annotate(IFeatureVectorSet vectors) {
		double[] probs = optimizedAnnotator.annotate(vectors);
		for (int i = 0; i < probs.length; ++i) {
			probs[i] = coeff2[i] * probs[i] * probs[i] + coeff[i] * probs[i];
		}
		return probs;
	}

	/**
	 * With modulo 2 and value 0 over five examples, the training side takes indices 1 and 3 and
	 * the test side takes 0, 2 and 4, so the two sides are disjoint and together cover every
	 * example.
	 */
	private Pair<List<IFeatureVectorSet>, List<List<String>>> prepareSetSplit(
			int modulo, int value, boolean training) {

		List<IFeatureVectorSet> featureVectors = new ArrayList<IFeatureVectorSet>();
		List<List<String>> annotations = new ArrayList<List<String>>();

		for (int i = 0; i < trainingData.size(); ++i) {
			if (training) {
				if (i % modulo != value) {
					featureVectors.add(trainingData.get(i));
					annotations.add(trainingAnnotations.get(i));
				}
			} else {
				if (i % modulo == value) {
					featureVectors.add(trainingData.get(i));
					annotations.add(trainingAnnotations.get(i));
				}

			}
		}

		return new Pair<List<IFeatureVectorSet>, List<List<String>>>(
				featureVectors, annotations);
	}

	public void train(List<String> dictionary,
			List<IFeatureVectorSet> vectors, List<List<String>> annotations) {

		this.dictionary = dictionary;
		this.trainingData = vectors;
		this.trainingAnnotations = annotations;

		coeff = new double[dictionary.size()];
		coeff2 = new double[dictionary.size()];

		int splits = 2;
		// Each split's factor row starts at 1, so the optimizer begins from the unscaled outputs.
		double[][] factors = new double[splits][dictionary.size()];

		for (int split = 0; split < splits; ++split) {

			for (int i = 0; i < factors[split].length; ++i) {
				factors[split][i] = 1d;
			}

			Pair<List<IFeatureVectorSet>, List<List<String>>> halfTrainingData = prepareSetSplit(
					splits, split, true);
			Pair<List<IFeatureVectorSet>, List<List<String>>> halfTestData = prepareSetSplit(
					splits, split, false);

			// build initial annotator instance (non-optimized)
			IAnnotator annotator = factory.getAnnotator();
			// train this instance
			annotator.train(dictionary, halfTrainingData.getFirst(),
					halfTrainingData.getSecond());

			// get test data and annotations
			List<List<String>> testAnnotations = halfTestData.getSecond();
			List<IFeatureVectorSet> testVectors = halfTestData.getFirst();

			// results holds the inner scores per test image and word; words marks the dictionary
			// words that image is really annotated with.
			double[][] results = new double[testVectors.size()][this.dictionary
					.size()];
			boolean[][] words = new boolean[testVectors.size()][this.dictionary
					.size()];
			// two arrays which hold output of the annotator
			for (int image = 0; image < testVectors.size(); ++image) {
				System.out.println("Annotating " + image + " image of "
						+ testVectors.size());
				IFeatureVectorSet annotatedImage = testVectors.get(image);
				results[image] = annotator.annotate(annotatedImage);

				// check annotator results
				for (int j = 0; j < results[image].length; ++j) {
					// A NaN score ends the whole JVM with status 0 before it can reach the
					// optimizer.
					if (Double.isNaN(results[image][j])) {
						System.out.println("NaN annotator output for word " + j);
						System.out.println("Terminating.");
						System.exit(0);
					}
				}

				// copies annotation data
				List<String> annotation = testAnnotations.get(image);
				for (String word : annotation) {
					int index = this.dictionary.indexOf(word);
					if (index >= 0) {
						words[image][index] = true;
					}
				}

				// uses auxiliary arrays + gradient descend
				// to optimize function, which coefficients we want to get
			}
			factors[split] = optimize(factors[split], results, words);

		}

		// puts results
		if (splits > 0) {
			for (int i = 0; i < coeff.length; ++i) {
				coeff[i] = 0d;
				for (int split = 0; split < splits; ++split) {
					coeff[i] += factors[split][i];
				}
				coeff[i] = coeff[i] / splits;
			}
		}

		// build an optimized instance
		optimizedAnnotator = factory.getAnnotator();
		// train it using all the data
		optimizedAnnotator.train(dictionary, vectors, annotations);
	}

	/**
	 * Returns a new, untrained wrapper around the same factory.
	 */
	public IAnnotator getAnnotator() {
		return new WrapperAnnotator(factory);
	}

	private double[] optimize(double[] initial, double[][] results,
			boolean[][] words) {

		GradientDescent optimizer = new GradientDescent(1d, 0.00001d);
		WrapperLinearFunction function = new WrapperLinearFunction(results,
				words);

		double[] result = optimizer.optimize(function, initial);
		return result;
	}

	public String toString() {
		return factory.toString() + "+Wrapper";
	}

}
