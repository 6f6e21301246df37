package pl.pelbenix.pwr.classification;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import pl.pelbenix.pwr.feature.weka.BuildWEKAInstances;
import weka.classifiers.Classifier;
import weka.core.Instance;
import weka.core.Instances;

/**
 * Classifier handing on to a WEKA classifier: the feature vectors become
 * numeric attributes and the class a nominal attribute of class numbers.
 */
public class WekaClassifier implements IClassifier {

	private Classifier classifier;

	private Instances header;

	public WekaClassifier(Classifier classifier) {
		this.classifier = classifier;
	}

	private Instance instance(float[] vector, double classValue) {
		double[] values = new double[vector.length + 1];
		for (int i = 0; i < vector.length; i++) {
			values[i] = vector[i];
		}
		values[vector.length] = classValue;
		Instance instance = new Instance(1, values);
		instance.setDataset(header);
		return instance;
	}

	public double[] classDistribution(float[] vector) {
		try {
			return classifier.distributionForInstance(instance(vector, Instance.missingValue()));
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	public int classify(float[] vector) {
		try {
			return (int) classifier.classifyInstance(instance(vector, Instance.missingValue()));
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

	public void train(float[][] trainingData, int[] trainingClasses) {
		List<String> attributes = new ArrayList<String>();
		for (int i = 0; i < trainingData[0].length; i++) {
			attributes.add("a" + i);
		}
		SortedSet<String> classes = new TreeSet<String>(Comparator.comparingInt(Integer::parseInt));
		int numberOfClasses = 0;
		for (int trainingClass : trainingClasses) {
			numberOfClasses = Math.max(numberOfClasses, trainingClass + 1);
		}
		for (int c = 0; c < numberOfClasses; c++) {
			classes.add(Integer.toString(c));
		}
		header = new BuildWEKAInstances(attributes, classes).apply();
		Instances instances = new Instances(header, trainingData.length);
		for (int i = 0; i < trainingData.length; i++) {
			instances.add(instance(trainingData[i], trainingClasses[i]));
		}
		try {
			classifier.buildClassifier(instances);
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}

}
