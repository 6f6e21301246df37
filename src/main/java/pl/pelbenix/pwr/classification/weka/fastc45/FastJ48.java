/*
 * Learns a binary decision tree over numeric attributes from Weka instances and classifies by
 * walking that tree. buildClassifier keeps the instances that have a class value and calls build
 * recursively. At each node, build picks the attribute and midpoint threshold with the highest
 * gain ratio, splits the instances, and recurses. It then keeps a leaf instead of the branch
 * unless errors estimates the branch as clearly better. buildClassifier sets classIndex and
 * numClasses, which distribution and attributeIndexes read. It must therefore run before
 * classifyInstance or makeDecissionTree, both of which use root.
 */
package pl.pelbenix.pwr.classification.weka.fastc45;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import pl.pelbenix.pwr.classification.trees.c45.C45ContinuousBranch;
import pl.pelbenix.pwr.classification.trees.c45.C45Leaf;
import pl.pelbenix.pwr.classification.trees.c45.C45Node;
import weka.classifiers.Classifier;
import weka.core.ContingencyTables;
import weka.core.Instance;
import weka.core.Instances;

/**
 * C4.5 decision tree learner for numeric attributes and a nominal class: binary
 * splits at a threshold chosen by the information gain ratio, pruned by the
 * pessimistic error estimate of {@link Stats#addErrs}. The learned tree is
 * given as the project's own {@link C45Node} tree.
 */
public class FastJ48 extends Classifier {

	private static final long serialVersionUID = 4807359221328113707L;

	/** Confidence factor used for pruning. */
	private float confidence = 0.25f;

	/** Minimum number of instances in a leaf. */
	private int minNumObj = 2;

	/**
	 * Index of the class attribute. attributeIndexes skips it when listing candidate split
	 * attributes.
	 */
	private int classIndex;

	private int numClasses;

	/**
	 * Root of the learned tree. It stays null until buildClassifier runs.
	 */
	private C45Node root;

	@Override
	public void buildClassifier(Instances data) throws Exception {
		classIndex = data.classIndex();
		numClasses = data.numClasses();
		List<Instance> instances = new ArrayList<Instance>();
		for (int i = 0; i < data.numInstances(); i++) {
			// Instances without a class value are dropped, because distribution indexes its counts
			// by the class value.
			if (!data.instance(i).classIsMissing()) {
				instances.add(data.instance(i));
			}
		}
		root = build(instances, data.numAttributes());
	}

	/**
	 * @return the learned tree
	 */
	public C45Node makeDecissionTree() {
		return root;
	}

	@Override
	public double classifyInstance(Instance instance) {
		double[] values = instance.toDoubleArray();
		float[] featureVector = new float[values.length];
		for (int i = 0; i < values.length; i++) {
			featureVector[i] = (float) values[i];
		}
		// The vector keeps every attribute, the class included, in Weka's order. A branch's
		// feature index therefore points at the same attribute it was trained on.
		return root.makeDecision(featureVector);
	}

	private double[] distribution(List<Instance> instances) {
		double[] counts = new double[numClasses];
		for (Instance instance : instances) {
			// Counts are sums of instance weights, so totals compared with minNumObj are weights,
			// not instance counts.
			counts[(int) instance.classValue()] += instance.weight();
		}
		return counts;
	}

	/**
	 * Ties go to the lowest class index, because only a strictly larger count replaces the current
	 * best.
	 */
	private static int majority(double[] counts) {
		int best = 0;
		for (int c = 1; c < counts.length; c++) {
			if (counts[c] > counts[best]) {
				best = c;
			}
		}
		return best;
	}

	private static double sum(double[] counts) {
		double total = 0;
		for (double count : counts) {
			total += count;
		}
		return total;
	}

	/** Estimated errors of a subtree on the given instances. */
	private double errors(C45Node node, List<Instance> instances) {
		if (node instanceof C45Leaf) {
			double[] counts = distribution(instances);
			double total = sum(counts);
			// A leaf's observed errors are the weight outside its class. The extra errors that
			// Stats.addErrs gives for this total, error and confidence are added to them.
			double e = total - counts[((C45Leaf) node).getResultingClass()];
			return e + Stats.addErrs(total, e, confidence);
		}
		C45ContinuousBranch branch = (C45ContinuousBranch) node;
		List<Instance> left = new ArrayList<Instance>();
		List<Instance> right = new ArrayList<Instance>();
		// Instances are routed with the same <= test that build uses, so each subtree is scored on
		// the instances that reached it.
		for (Instance instance : instances) {
			(instance.value(branch.getSelectedFeature()) <= branch
					.getSplitValue() ? left : right).add(instance);
		}
		return errors(branch.getLeftNode(), left)
				+ errors(branch.getRightNode(), right);
	}

	private C45Node build(List<Instance> instances, int numAttributes) {
		double[] counts = distribution(instances);
		double total = sum(counts);
		C45Leaf leaf = new C45Leaf(majority(counts));
		// A node stays a leaf when its weight is below two minimum leaves (4 with the default 2)
		// or when one class already holds all of it.
		if (total < 2 * minNumObj || counts[majority(counts)] == total) {
			return leaf;
		}
		double baseEntropy = ContingencyTables.entropy(counts);

		int bestAttribute = -1;
		double bestSplit = 0, bestRatio = 0;
		// Each non-class attribute is sorted by value, so one left-to-right sweep with running
		// class counts evaluates every threshold.
		for (final int a : attributeIndexes(numAttributes)) {
			Instance[] sorted = instances.toArray(new Instance[0]);
			Arrays.sort(sorted, new Comparator<Instance>() {
				public int compare(Instance i1, Instance i2) {
					return Double.compare(i1.value(a), i2.value(a));
				}
			});
			double[] leftCounts = new double[numClasses];
			double leftTotal = 0;
			for (int i = 0; i < sorted.length - 1; i++) {
				leftCounts[(int) sorted[i].classValue()] += sorted[i].weight();
				leftTotal += sorted[i].weight();
				double value = sorted[i].value(a), next = sorted[i + 1].value(a);
				// Cuts are tried only between distinct values, and only where both sides keep at
				// least minNumObj weight. With minNumObj 2 and six unit-weight instances, only the
				// cuts after the 2nd, 3rd and 4th are tried.
				if (value == next || leftTotal < minNumObj
						|| total - leftTotal < minNumObj) {
					continue;
				}
				double[] rightCounts = new double[numClasses];
				for (int c = 0; c < numClasses; c++) {
					rightCounts[c] = counts[c] - leftCounts[c];
				}
				double pLeft = leftTotal / total;
				double gain = baseEntropy - pLeft
						* ContingencyTables.entropy(leftCounts) - (1 - pLeft)
						* ContingencyTables.entropy(rightCounts);
				// Split information is the entropy of the left and right weights. It is positive
				// here because the check above leaves weight on both sides.
				double splitInfo = ContingencyTables.entropy(new double[] {
						leftTotal, total - leftTotal });
				// Only a gain above 1e-10 counts, and only a strictly higher ratio replaces the
				// best. Ties therefore keep the earliest attribute and threshold.
				if (gain > 1e-10 && gain / splitInfo > bestRatio) {
					bestRatio = gain / splitInfo;
					bestAttribute = a;
					// The threshold is the midpoint of the two neighbouring values, so 2.0 and 3.0
					// give 2.5.
					bestSplit = (value + next) / 2;
				}
			}
		}
		// No admissible split was found, so the majority leaf is kept.
		if (bestAttribute < 0) {
			return leaf;
		}

		List<Instance> left = new ArrayList<Instance>();
		List<Instance> right = new ArrayList<Instance>();
		for (Instance instance : instances) {
			(instance.value(bestAttribute) <= bestSplit ? left : right)
					.add(instance);
		}
		C45Node branch = new C45ContinuousBranch(bestAttribute, bestSplit,
				build(left, numAttributes), build(right, numAttributes));
		// The leaf is kept unless the branch's estimated errors are lower by more than 0.1. For
		// example, a leaf at 5.0 against a branch at 4.95 keeps the leaf.
		if (errors(leaf, instances) <= errors(branch, instances) + 0.1) {
			return leaf;
		}
		return branch;
	}

	private int[] attributeIndexes(int numAttributes) {
		// The array has numAttributes - 1 entries, one for each attribute except the class. This
		// relies on classIndex being one of the attribute indexes.
		int[] indexes = new int[numAttributes - 1];
		for (int a = 0, i = 0; a < numAttributes; a++) {
			if (a != classIndex) {
				indexes[i++] = a;
			}
		}
		return indexes;
	}
}
