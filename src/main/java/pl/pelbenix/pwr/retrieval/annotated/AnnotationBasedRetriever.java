/*
 * Retrieves dataset images by comparing word annotations rather than visual features. The
 * constructor walks the dataset once to build a shared word dictionary and pass training data to
 * the optional auto-annotator, then walks it again to compute an inverse document frequency for
 * each dictionary word. For each query, apply takes either the query's own annotation or words
 * predicted from its local features, and scores every dataset image by cosine distance between
 * TF-IDF weighted word vectors. The ranker keeps the best numberOfResults of these scores. A null
 * annotator means the query's real annotation is used as is.
 */
package pl.pelbenix.pwr.retrieval.annotated;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.annotation.Annotation;
import pl.pelbenix.pwr.annotation.IDataAnnotator;
import pl.pelbenix.pwr.annotation.dictionary.FillDictionary;
import pl.pelbenix.pwr.annotation.dictionary.FlattenAnnotation;
import pl.pelbenix.pwr.annotation.dictionary.TopNSelection;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.image.basic.ImageSignature;
import pl.pelbenix.pwr.retrieval.RetrievalDistanceRanker;
import pl.pelbenix.pwr.retrieval.RetrievalResult;
import pl.pelbenix.pwr.vector.distance.CosineDistanceDouble;

public class AnnotationBasedRetriever implements
		IOperator1P<List<RetrievalResult>, ImageSignature> {

	private int numberOfResults;
	private IDataAnnotator<IFeatureVectorSet> autoAnnotator;
	private List<String> dictionary;
	private List<ImageSignature> dataSet;
	private RetrievalDistanceRanker ranker;
	private String signatureName;
	/**
	 * Indexed in parallel with dictionary; it holds raw counts during construction and log(N /
	 * count) afterwards.
	 */
	private double[] invertedDocumentFrequency;

	public AnnotationBasedRetriever(
			IDataAnnotator<IFeatureVectorSet> autoAnnotator,
			List<ImageSignature> dataSet, String signatureName,
			int numberOfResults) {
		this.autoAnnotator = autoAnnotator;
		this.dataSet = dataSet;
		this.signatureName = signatureName;
		this.numberOfResults = numberOfResults;

		ranker = new RetrievalDistanceRanker(this.numberOfResults);

		List<IFeatureVectorSet> trainingFeatures = new ArrayList<IFeatureVectorSet>();
		List<List<String>> trainingAnnotations = new ArrayList<List<String>>();

		dictionary = new ArrayList<String>();
		FillDictionary fillDictionary = new FillDictionary();

		for (int i = 0; i < dataSet.size(); i++) {
			ImageSignature descriptor = this.dataSet.get(i);

			List<String> annotation = descriptor.getTextSignature("Annotation");
			IFeatureVectorSet features = descriptor
					.getLocalSignature(this.signatureName);

			// The dictionary must be complete before the IDF array is sized, which is why IDF
			// counting runs as a separate second loop.
			dictionary = fillDictionary.apply(dictionary, annotation);

			trainingFeatures.add(features);
			trainingAnnotations.add(annotation);
		}

		// When no annotator is supplied, the collected training lists are simply discarded.
		if (this.autoAnnotator != null) {
			this.autoAnnotator.setTrainingData(trainingFeatures,
					trainingAnnotations);
			this.autoAnnotator.setDictionary(dictionary);
		}

		// create inverted frequency index
		invertedDocumentFrequency = new double[dictionary.size()];

		for (int i = 0; i < dataSet.size(); i++) {
			ImageSignature descriptor = this.dataSet.get(i);

			List<String> annotation = descriptor.getTextSignature("Annotation");
			// Every occurrence is counted, so a word repeated within one annotation adds more than
			// one to its count.
			for (String word : annotation) {
				int index = dictionary.indexOf(word);
				// count how often this word appears in the annotations
				invertedDocumentFrequency[index]++;
			}
		}

		for (int w = 0; w < dictionary.size(); w++) {
			// With 100 images and a word found in 10 annotations, the weight becomes log(100 / 10)
			// ≈ 2.303; a word present in every annotation gets log(1) = 0 and contributes nothing.
			// Zero counts stay zero.
			if (invertedDocumentFrequency[w] > 0)
				invertedDocumentFrequency[w] = Math.log(this.dataSet.size()
						/ invertedDocumentFrequency[w]);
		}

	}

	/**
	 * Sums idf / a1.size() over every dictionary word found in exactly one of the two lists, so
	 * shared and absent words add nothing.
	 */
	private double annotTFIDFDistance(List<String> a1, List<String> a2) {
		double distance = 0;

		for (int w = 0; w < dictionary.size(); w++) {
			String word = dictionary.get(w);

			boolean w1 = a1.contains(word);
			boolean w2 = a2.contains(word);

			if (w1 ^ w2) {
				double idf = 0;
				double tf = 0;

				if (invertedDocumentFrequency[w] > 0) {
					idf = invertedDocumentFrequency[w];
					tf = 1.0 / a1.size();
				}

				if (invertedDocumentFrequency[w] > 0) {
					distance += tf * idf;
				}
			}
		}

		return distance;
	}

	/**
	 * Builds one weight vector per list, where a present word gets its IDF divided by that list's
	 * length; for example, a 4-word list gives each present word idf / 4. These vectors are then
	 * compared by cosine distance.
	 */
	private double annotCosineTFIDFDistance(List<String> a1, List<String> a2) {
		double[] vector1 = new double[dictionary.size()];
		double[] vector2 = new double[dictionary.size()];

		for (int w = 0; w < dictionary.size(); w++) {
			String word = dictionary.get(w);

			boolean w1 = a1.contains(word);
			boolean w2 = a2.contains(word);

			if (w1) {
				double idf = 0;
				double tf = 0;

				if (invertedDocumentFrequency[w] > 0) {
					idf = invertedDocumentFrequency[w];
					tf = 1.0 / a1.size();
				}

				if (invertedDocumentFrequency[w] > 0) {
					vector1[w] = tf * idf;
				}
			}

			if (w2) {
				double idf = 0;
				double tf = 0;

				if (invertedDocumentFrequency[w] > 0) {
					idf = invertedDocumentFrequency[w];
					tf = 1.0 / a2.size();
				}

				if (invertedDocumentFrequency[w] > 0) {
					vector2[w] = tf * idf;
				}
			}
		}

		double distance = new CosineDistanceDouble().apply(vector1, vector2);

		return distance;
	}

	@Override
	public List<RetrievalResult> apply(ImageSignature image) {

		IFeatureVectorSet features = image.getLocalSignature(signatureName);
		SortedSet<Annotation> generatedAnnotation = null;
		// Starts as the query's true annotation and is used unchanged when there is no annotator.
		List<String> flatAnnotation = image.getTextSignature("Annotation");

		if (autoAnnotator != null) {
			// autoannotate using the local features
			generatedAnnotation = autoAnnotator.apply(features);
		}

		List<RetrievalResult> results = new ArrayList<RetrievalResult>();

		for (int i = 0; i < dataSet.size(); i++) {
			ImageSignature descriptor = dataSet.get(i);
			List<String> annotation = descriptor.getTextSignature("Annotation");

			if (autoAnnotator != null) {
				// cut generated annotation to the size of real annotation
				SortedSet<Annotation> cutAnnotation;
				// The predicted labels are trimmed to the length of each dataset image's
				// annotation, so the query's word list is rebuilt for every candidate.
				cutAnnotation = new TopNSelection(annotation.size())
						.apply(generatedAnnotation);
				// flat to get list of strings
				flatAnnotation = new FlattenAnnotation().apply(cutAnnotation);
			}



			// calculate distance between label vectors
            // (TF * IDF weight for each word, then cosine distance of the weighted vectors)
			double distance = annotCosineTFIDFDistance(flatAnnotation,
					annotation);

			// The result stores the candidate's position in dataSet, not its name.
			results.add(new RetrievalResult(distance, i));
		}

		// The ranker was sized at construction and keeps only numberOfResults entries.
		return ranker.apply(results);
	}

	@Override
	public String toString() {
		String name = "AnnotationRetriever(";
		if (autoAnnotator != null) {
			name += autoAnnotator.toString();
		} else {
			// This label marks runs that use ground-truth annotations for the query.
			name += "PerfectAnnotation";
		}
		name += ")";

		return name;
	}
}
