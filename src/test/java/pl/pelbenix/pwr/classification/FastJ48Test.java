/*
 * Builds FastJ48 trees from Weka data and checks the decision tree they convert to. The first set
 * has a noise attribute and x = 0 to 9, with class low below x = 5. The root is expected to split
 * x at 4.5, with one leaf on each side. The second set has 20 points labelled from a string. Its
 * split is expected at 9.5, and the isolated ones to its left end in a class-0 leaf.
 */
package pl.pelbenix.pwr.classification;

import static org.junit.Assert.*;

import org.junit.Test;

import pl.pelbenix.pwr.classification.trees.c45.C45ContinuousBranch;
import pl.pelbenix.pwr.classification.trees.c45.C45Leaf;
import pl.pelbenix.pwr.classification.weka.fastc45.FastJ48;
import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

public class FastJ48Test {

	@Test
	public void separableSetGivesOneSplitTreeAndNoiseIsPruned() throws Exception {
		FastVector attributes = new FastVector();
		attributes.addElement(new Attribute("noise"));
		attributes.addElement(new Attribute("x"));
		FastVector classes = new FastVector();
		classes.addElement("low");
		classes.addElement("high");
		attributes.addElement(new Attribute("class", classes));
		// The class index is set to 2 before any rows are added, marking the third attribute as
		// the label. 10 is only an initial capacity.
		Instances data = new Instances("d", attributes, 10);
		data.setClassIndex(2);
		double[] noise = { 3, 1, 4, 1, 5, 9, 2, 6, 5, 3 };
		for (int i = 0; i < 10; i++) {
			// Weight 1. The third value indexes the nominal class: 0 (low) for i < 5, 1 (high)
			// otherwise.
			Instance instance = new Instance(1, new double[] { noise[i], i, i < 5 ? 0 : 1 });
			data.add(instance);
		}
		FastJ48 tree = new FastJ48();
		tree.buildClassifier(data);

		C45ContinuousBranch root = (C45ContinuousBranch) tree.makeDecissionTree();
		assertEquals(1, root.getSelectedFeature());
		// 4.5 lies midway between x = 4, the last low point, and x = 5, the first high one.
		assertEquals(4.5, root.getSplitValue(), 1e-9);
		assertEquals(0, ((C45Leaf) root.getLeftNode()).getResultingClass());
		assertEquals(1, ((C45Leaf) root.getRightNode()).getResultingClass());
		for (int i = 0; i < 10; i++) {
			assertEquals(data.instance(i).classValue(), tree.classifyInstance(data.instance(i)), 0);
		}
		// makeDecision takes the features in attribute order, so index 1 is x; 7.5 is above 4.5
		// and goes right, to class 1.
		assertEquals(1, root.makeDecision(new float[] { 0, 7.5f }));

		// the noise at x = 3 and 5 is not learned: the subtree under x <= 9.5 is pruned to a leaf
		String labels = "00010100001111111111";
		// This Weka constructor copies the header of data with no rows, so noisy keeps its
		// attributes and class index.
		Instances noisy = new Instances(data, labels.length());
		for (int i = 0; i < labels.length(); i++) {
			noisy.add(new Instance(1, new double[] { 0, i, labels.charAt(i) - '0' }));
		}
		// makeDecissionTree is called again after the rebuild, so root reflects the noisy set.
		tree.buildClassifier(noisy);
		root = (C45ContinuousBranch) tree.makeDecissionTree();
		assertEquals(9.5, root.getSplitValue(), 1e-9);
		assertEquals(0, ((C45Leaf) root.getLeftNode()).getResultingClass());
		assertEquals(0, tree.classifyInstance(noisy.instance(3)), 0);
	}
}
