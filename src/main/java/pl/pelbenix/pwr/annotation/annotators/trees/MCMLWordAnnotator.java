/*
 * Trains a multi-class decision tree over region feature vectors for one selected word, and uses
 * it to count word votes per image. train derives duplication counts that balance regions with and
 * without the word. If a storage folder is set and a matching tree file already exists, train
 * skips training. trainSingle labels the regions, builds a FastJ48 tree, converts it to a C45Node
 * and can store it on disk. apply loads the tree lazily when it is absent.
 */
package pl.pelbenix.pwr.annotation.annotators.trees;

import java.io.File;
import java.util.List;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.classification.trees.c45.C45Node;
import pl.pelbenix.pwr.classification.weka.fastc45.FastJ48;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.file.BinarySerializer;

import weka.classifiers.Classifier;
import weka.core.Attribute;
import weka.core.FastVector;
import weka.core.Instance;
import weka.core.Instances;

public class MCMLWordAnnotator implements IOperator1P<double[],IFeatureVectorSet> {

	/**
	 * When null, the tree stays in memory and no file is read or written.
	 */
	private String classifierStorageFolder;
	private int selectedWord;
	/**
	 * Cleared after train when storage is on, so apply reloads it from treeNodeFile.
	 */
	private C45Node treeNode;
	private File treeNodeFile;
	private String chosenClassifier = "FastC45";
	private List<String> dictionary;

	public MCMLWordAnnotator(String classifierStorageFolder) {
		this.classifierStorageFolder = classifierStorageFolder;
	}

	@Deprecated
	private FastVector buildAttributes(int count, boolean nominal) {

		// There is one numeric attribute per feature, and the class attribute comes last, either
		// nominal over the dictionary words in order or numeric.
		FastVector attrs = new FastVector(count);
		for (int i = 0; i < count; ++i) {
			attrs.addElement(new Attribute("a" + i));
		}

		if (nominal) {
			FastVector nominalValues = new FastVector(this.dictionary.size());
			for (int w = 0; w < this.dictionary.size(); ++w) {
				nominalValues.addElement(this.dictionary.get(w));
			}
			Attribute classAtr = new Attribute("class", nominalValues);
			attrs.addElement(classAtr);
		} else {
			Attribute classAtr = new Attribute("class");
			attrs.addElement(classAtr);
		}

		return attrs;
	}

	@Deprecated
	private Instance buildInstance(Instances instances, float[] hitInfo,
			String resultClass) {
		Instance instance = new Instance(hitInfo.length + 1);

		if (instances != null) {
			instance.setDataset(instances);
		}

		int index = 0;
		for (int i = 0; i < hitInfo.length; ++i) {
			instance.setValue(index++, hitInfo[i]);
		}
		if (resultClass != null) {
			instance.setValue(index++, resultClass);
		}
		return instance;
	}

	private String moduloNegativeClassName(
			List<List<String>> imageAnnotations, int i, int r, int word) {
		// Picks a label from the image's own annotations cyclically: image 2, region 1, word 4 and
		// three annotations give 7 % 3 = 1, the second one. The image must have at least one
		// annotation, and since it lacks the selected word, that word is never picked.
		int wordNumber = i + r + word;
		int index = wordNumber % imageAnnotations.get(i).size();
		String className = imageAnnotations.get(i).get(index);
		return className;
	}

	/**
	 * The class lock serializes the existence check and mkdirs across threads; the result is false
	 * only when creation fails.
	 */
	private static synchronized boolean makeFolder(File folder) {
		System.out.println("Requesting storage folder: " + folder.getPath());
		if (!folder.exists()) {
			System.out.println("Requested storage folder does not exists.");
			System.out.println("Creating storage folder.");
			if (!folder.mkdirs()) {
				System.err.println("Storage folder failed.");
				return false;
			}
		}
		return true;
	}

	private File getStorageFile(String chosenClassifier, int selectedWord,
			List<IFeatureVectorSet> features, List<List<String>> annotations,
			int posRatio, int negRatio) {

		// For example, word 7 of 250 is padded to 007, and an upper ratio of 5 is padded to 0005.
		int upperRatio = Math.max(posRatio, negRatio);
		String name = "MCML";
		String words = this.dictionary.size() + "";
		String word = selectedWord + "";
		while (word.length() < words.length()) {
			word = "0" + word;
		}
		String upperRatioString = upperRatio + "";
		while (upperRatioString.length() < 4) {
			upperRatioString = "0" + upperRatioString;
		}

		name += "_Word_" + word + "_of_" + words;
		name += "_Sig_" + new StorageSignature().apply(features, annotations);
		name += "_UpperRatio_" + upperRatioString;

		// Files are stored under <storage>/MultiClassWordAnnotator/<classifier name>.
		File folder = new File(new File(this.classifierStorageFolder,
				"MultiClassWordAnnotator"), chosenClassifier);

		if (!makeFolder(folder)) {
			return null;
		}

		return new File(folder, name);
	}

	private void trainSingle(List<IFeatureVectorSet> trainingData,
			List<List<String>> trainingAnnotations, String chosenClassifier,
			String word, int countPos, int countNeg) {

		Classifier classifier = new FastJ48();

		// The first region of the first image sets the feature count, so the training data must be
		// non-empty.
		int featureCount = trainingData.get(0).get(0).length;

		FastVector attributes = buildAttributes(featureCount, true);
		Instances instances = new Instances("features", attributes, 1000);
		instances.setClassIndex(instances.numAttributes() - 1);

		for (int i = 0; i < trainingData.size(); ++i) {
			IFeatureVectorSet features = trainingData.get(i);

			for (int r = 0; r < features.size(); ++r) {
				// A region of an image that has the word is labelled with that word countPos
				// times; any other region gets a label from its own image, countNeg times.
				if (trainingAnnotations.get(i).contains(word)) {
					String className = dictionary.get(this.selectedWord);
					Instance instance = buildInstance(instances, features.get(r),
							className);

					for (int d = 0; d < countPos; ++d) {
						instance.setDataset(instances);
						instances.add(instance);
					}

				} else {
					String className = moduloNegativeClassName(
							trainingAnnotations, i, r, this.selectedWord);
					Instance instance = buildInstance(instances, features.get(r),
							className);

					for (int d = 0; d < countNeg; ++d) {
						instance.setDataset(instances);
						instances.add(instance);
					}
				}
			}
		}

		// build a decision tree model basing
		// on training data and time the process
		System.out.println("  BUILDING");
		if (this.classifierStorageFolder != null) {
			System.out.println("  file: " + this.treeNodeFile.getPath());
		}
		long time1 = System.currentTimeMillis();
		try {
			// If building fails, the exception is printed and the JVM exits with status 0.
			classifier.buildClassifier(instances);
		} catch (Exception e) {
			System.err.println(e);
			System.exit(0);
			return;
		}
		long time2 = System.currentTimeMillis();
		double secs = (time2 - time1) / 1000.0;
		System.out.println("Building time = " + secs + "s");

		FastJ48 j48 = (FastJ48) classifier;
		this.treeNode = j48.makeDecissionTree();
		if (this.classifierStorageFolder != null) {
			System.out.println("STORING TREE TO: "
					+ this.treeNodeFile.getPath());
			BinarySerializer.serializeObject(this.treeNodeFile,
					this.treeNode);
		}

	}

	private int calculatePositiveInstances(List<IFeatureVectorSet> imageFeatures,
			List<List<String>> imageAnnotations, String word) {

		int positive = 0;

		for (int i = 0; i < imageFeatures.size(); ++i) {
			if (imageAnnotations.get(i).contains(word)) {
				positive += imageFeatures.get(i).size();
			}
		}

		return positive;
	}

	private int calculateTotalInstances(List<IFeatureVectorSet> imageFeatures) {

		int total = 0;
		for (int i = 0; i < imageFeatures.size(); ++i) {
			total += imageFeatures.get(i).size();
		}
		return total;
	}

	public void train(
			List<IFeatureVectorSet> trainingData,
			List<List<String>> trainingAnnotations,
			List<String> dictionary,
			int selectedWord) {
		this.dictionary = dictionary;
		this.selectedWord = selectedWord;

		String word = this.dictionary.get(selectedWord);

		int total = calculateTotalInstances(trainingData);
		int positive = calculatePositiveInstances(trainingData,
				trainingAnnotations, word);

		double ratioPos = 1.0;
		double ratioNeg = 1.0;

		// Duplication pushes each group toward half the regions: 100 regions with 10 positive give
		// ratioPos max(50/10,1) = 5 and ratioNeg max(50/90,1) = 1. An empty group keeps ratio 1.
		if (positive > 0) {
			ratioPos = Math.max(0.5 * total / positive, 1);
		} else {
			ratioPos = 1.0;
		}

		if (positive < total) {
			ratioNeg = Math.max(0.5 * total / (total - positive), 1);
		} else {
			ratioNeg = 1.0;
		}

		System.out.println("WORD RATIO POS[ " + word + " ] = " + ratioPos);
		System.out.println("WORD RATIO NEG[ " + word + " ] = " + ratioNeg);

		// Adding 0.5 before the cast rounds to the nearest whole number; for example, 2.6 becomes
		// 3.
		int countPos = (int) (ratioPos + 0.5);
		int countNeg = (int) (ratioNeg + 0.5);

		boolean train = true;

		// if the file storage folder is set, check it
		if (this.classifierStorageFolder != null) {

			this.treeNodeFile = getStorageFile(this.chosenClassifier,
					selectedWord, trainingData, trainingAnnotations, countPos,
					countNeg);
			if (this.treeNodeFile == null) {
				System.err
						.println("Failed on initialization of classifier storage file.");
				System.err.println("Terminating.");
				System.exit(0);
			}
			// A matching stored tree means training is skipped, and apply loads that tree instead.
			if (this.treeNodeFile.exists()) {
				train = false;
			}
		}

		if (train) {
			trainSingle(trainingData, trainingAnnotations, this.chosenClassifier,
					word, countPos, countNeg);
		}
		if (this.classifierStorageFolder != null) {
			treeNode = null;
		}

	}

	@Override
	public double[] apply(IFeatureVectorSet imageVectors) {

		if (this.treeNode == null) {
			System.out.println("LOADING TREE FOR "
					+ this.dictionary.get(this.selectedWord) + " ["
					+ this.selectedWord + "]");

			if (this.treeNodeFile == null) {
				System.err
						.println("Failure at treeNodeFile creation. It is null. Terminating.");
				System.exit(1);
			}

			this.treeNode = (C45Node) BinarySerializer
					.deserializeObject(this.treeNodeFile);
			if (this.treeNode == null) {
				System.err.println("Failure at treeNode deserialization.");
				System.err.println("Tree node file: "
						+ this.treeNodeFile.getPath());
				System.err.println("File existence: "
						+ this.treeNodeFile.exists());
				System.err.println("Terminating.");
				System.exit(0);
			}
		}

		// Each region votes for one word: if five regions give three votes to word 2 and two to
		// word 7, then words[2] = 3 and words[7] = 2.
		double[] words = new double[dictionary.size()];
		double[][] posHitCount = new double[imageVectors.size()][dictionary
				.size()];

		for (int r = 0; r < imageVectors.size(); ++r) {
			int wordIndex = this.treeNode.makeDecision(imageVectors.get(r));
			posHitCount[r][wordIndex] += 1.0;
		}

		for (int w = 0; w < dictionary.size(); ++w) {
			for (int r = 0; r < imageVectors.size(); ++r) {
				words[w] += posHitCount[r][w];
			}
		}

		return words;
	}
}
