/*
 * Classifies by prior times per-class likelihood. train groups the vectors by label, builds one
 * likelihood function per class with the estimator, and sets each prior to that class's fraction
 * of the data. train must run first.
 */
package pl.pelbenix.pwr.classification;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.basic.IDoubleOperator1P;

public class BayesianClassifier implements IClassifier {

	private int numberOfClasses;
	private double[] priors;
	private IDoubleOperator1P<float[]>[] likehoods;

	private IOperator1P<IDoubleOperator1P<float[]>, float[][]> estimator;

	public BayesianClassifier(
			IOperator1P<IDoubleOperator1P<float[]>, float[][]> estimator) {
		this.estimator = estimator;
	}

	/**
	 * Normalizes prior times likelihood over all classes. For example, priors 0.6 and 0.4 with
	 * likelihoods 0.1 and 0.3 give 0.06 and 0.12, which become 1/3 and 2/3. A zero total yields
	 * NaN entries.
	 */
	public double[] classDistribution(float[] vector) {
		double[] prob = new double[numberOfClasses];
		double sum = 0;
		for (int i = 0; i < numberOfClasses; i++) {
			prob[i] = priors[i] * likehoods[i].applyDouble(vector);
			sum += prob[i];
		}
		for (int i = 0; i < numberOfClasses; i++) {
			prob[i] /= sum;
		}
		return prob;
	}

	/**
	 * Picks the highest positive prior times likelihood, the first class on ties, or -1 if no
	 * class exceeds zero.
	 */
	public int classify(float[] vector) {
		int maxClass = -1;
		double maxProb = 0;
		for (int i = 0; i < numberOfClasses; i++) {
			double p = priors[i] * likehoods[i].applyDouble(vector);
			if (p > maxProb) {
				maxProb = p;
				maxClass = i;
			}
		}
		return maxClass;
	}

	@SuppressWarnings("unchecked")
	public void train(float[][] trainingData, int[] trainingClasses) {
		// Labels must be non-negative. The class count is the largest label plus one, so any gaps
		// in the labels become empty classes.
		int numberOfClasses = 0;
		for (int i = 0; i < trainingClasses.length; i++) {
			numberOfClasses = Math.max(numberOfClasses, trainingClasses[i] + 1);
		}
		this.numberOfClasses = numberOfClasses;
		int[] classCount = new int[numberOfClasses];
		for (int i = 0; i < trainingClasses.length; i++) {
			classCount[trainingClasses[i]]++;
		}
		float[][][] classVectors = new float[numberOfClasses][][];
		for (int i = 0; i < numberOfClasses; i++) {
			classVectors[i] = new float[classCount[i]][];
		}
		// next free slot in each class's vector list
		int[] currentVector = new int[numberOfClasses];

		for (int i = 0; i < trainingClasses.length; i++) {
			classVectors[trainingClasses[i]][currentVector[trainingClasses[i]]++] = trainingData[i];
		}
		// Java cannot create generic arrays, so a raw array is used, which is why the unchecked
		// warning is suppressed.
		likehoods = new IDoubleOperator1P[numberOfClasses];
		for (int i = 0; i < likehoods.length; i++) {
			likehoods[i] = estimator.apply(classVectors[i]);
		}
		priors = new double[numberOfClasses];
		for (int i = 0; i < priors.length; i++) {
			// Empty classes get prior 0, and their estimator was given an empty array.
			priors[i] = classCount[i] / (double) trainingData.length;
		}
	}

}
