package pl.pelbenix.pwr.classification.trees;

import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.classification.IClassifier;
import pl.pelbenix.pwr.classification.trees.c45.C45EnumBranch;
import pl.pelbenix.pwr.classification.trees.c45.C45Leaf;
import pl.pelbenix.pwr.classification.trees.c45.C45Node;
import weka.core.ContingencyTables;

/**
 * ID3 decision tree for enumerated features (values 0, 1, 2, ...): each branch
 * splits on the feature of the largest information gain, with one subtree for
 * each of its values.
 */
public class ID3 implements IClassifier {

	private int numberOfClasses;

	private int[] numberOfValues;

	private C45Node tree;

	public void train(float[][] trainingData, int[] trainingClasses) {
		numberOfClasses = 0;
		for (int trainingClass : trainingClasses) {
			numberOfClasses = Math.max(numberOfClasses, trainingClass + 1);
		}
		numberOfValues = new int[trainingData[0].length];
		List<Integer> all = new ArrayList<Integer>();
		for (int i = 0; i < trainingData.length; i++) {
			all.add(i);
			for (int f = 0; f < numberOfValues.length; f++) {
				numberOfValues[f] = Math.max(numberOfValues[f], (int) trainingData[i][f] + 1);
			}
		}
		tree = build(trainingData, trainingClasses, all, new boolean[numberOfValues.length]);
	}

	private double[] counts(int[] classes, List<Integer> elements) {
		double[] counts = new double[numberOfClasses];
		for (int i : elements) {
			counts[classes[i]]++;
		}
		return counts;
	}

	private C45Node build(float[][] data, int[] classes, List<Integer> elements, boolean[] used) {
		double[] counts = counts(classes, elements);
		int majority = 0;
		for (int c = 1; c < numberOfClasses; c++) {
			if (counts[c] > counts[majority]) {
				majority = c;
			}
		}
		double entropy = ContingencyTables.entropy(counts);
		int best = -1;
		double bestGain = 1e-10;
		for (int f = 0; f < used.length; f++) {
			if (used[f]) {
				continue;
			}
			double remainder = 0;
			for (List<Integer> part : split(data, elements, f)) {
				remainder += part.size() * ContingencyTables.entropy(counts(classes, part));
			}
			if (entropy - remainder / elements.size() > bestGain) {
				bestGain = entropy - remainder / elements.size();
				best = f;
			}
		}
		if (best < 0) {
			return new C45Leaf(majority);
		}
		used = used.clone();
		used[best] = true;
		List<List<Integer>> parts = split(data, elements, best);
		C45Node[] subTrees = new C45Node[parts.size()];
		for (int v = 0; v < subTrees.length; v++) {
			subTrees[v] = parts.get(v).isEmpty() ? new C45Leaf(majority) : build(data, classes, parts.get(v), used);
		}
		return new C45EnumBranch(best, subTrees);
	}

	private List<List<Integer>> split(float[][] data, List<Integer> elements, int feature) {
		List<List<Integer>> parts = new ArrayList<List<Integer>>();
		for (int v = 0; v < numberOfValues[feature]; v++) {
			parts.add(new ArrayList<Integer>());
		}
		for (int i : elements) {
			parts.get((int) data[i][feature]).add(i);
		}
		return parts;
	}

	public int classify(float[] query) {
		return tree.makeDecision(query);
	}

	public double[] classDistribution(float[] query) {
		double[] prob = new double[numberOfClasses];
		prob[classify(query)] = 1;
		return prob;
	}

}
