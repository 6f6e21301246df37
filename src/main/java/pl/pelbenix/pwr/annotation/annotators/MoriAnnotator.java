package pl.pelbenix.pwr.annotation.annotators;

import java.util.List;

import pl.pelbenix.pwr.annotation.IAnnotator;
import pl.pelbenix.pwr.annotation.IAnnotatorFactory;
import pl.pelbenix.pwr.clustering.basic.KMeans;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;

/**
 * This class implements the Mori algorithm: a word/cluster co-occurrence model over K-Means clusters of feature vectors.
 */
public class MoriAnnotator implements IAnnotator, IAnnotatorFactory {

	/**
	 * The dictionary of words
	 */
	private List<String> dictionary;
	
	/**
	 * The number of clusters to be used by the K-Means algorithm
	 */
	private int numberOfClusters;
	
	/**
	 * The co-occurence matrix
	 */
	private double cooccurenceMatrix[][];
	
	/**
	 * The clusterer
	 */
	private KMeans clusterer;
	
	/**
	 * Uses 500 clusters by default.
	 */
	public MoriAnnotator() {
		this(500);
	}
	
	/**
	 * The basic constructor
	 * @param numberOfClusters - the number of clusters to use
	 */
	public MoriAnnotator(int numberOfClusters) {
		this.numberOfClusters = numberOfClusters;
	}
	
	@Override
	public void train(List<String> dictionary, List<IFeatureVectorSet> trainingData, List<List<String>> trainingAnnotations) {
		this.dictionary = dictionary;
		
		// count number of training feature vectors we have
		int featureVectorCounter = 0;
		// The total number of vectors is needed to size the flat array for the clusterer.
		for(IFeatureVectorSet annotatedImage : trainingData) {
			featureVectorCounter += annotatedImage.size();
		}
		
		// prepare training data for the clusterer
		float[][] clustererTrainingData = new float[featureVectorCounter][];
		int index = 0;
		
		for(IFeatureVectorSet annotatedImage : trainingData) {
			for(int i = 0; i < annotatedImage.size(); i++) {
				// copy the reference
				float[] values = annotatedImage.get(i);
				// Only the reference is stored, so the clusterer works on the same arrays that the
				// feature vector sets hold.
				clustererTrainingData[index] = values;
				
				index++;
			}
		}
		
		// create and train the clusterer
		clusterer = new KMeans(numberOfClusters);
		// clusters[k] is the cluster of the k-th vector in the flat order. The counting loop below
		// must walk images and vectors in the same order.
		int[] clusters = clusterer.cluster(clustererTrainingData);
		
		// create the co-occurrence matrix
		cooccurenceMatrix = new double[this.dictionary.size()][numberOfClusters];
		
		// count the co-occurrences
		index = 0;
		for(int image = 0; image < trainingData.size(); image++) {
			List<String> annotatedImage = trainingAnnotations.get(image);
			IFeatureVectorSet featureVectors = trainingData.get(image);
			
			// Dictionary indexes are looked up once per image rather than once per vector.
			int[] indexes = new int[annotatedImage.size()];
			
			// to speed it up a bit
			int wordIndex = 0;
			for(String annotation : annotatedImage) {
				int dictionaryIndex = this.dictionary.indexOf(annotation);
				indexes[wordIndex] = dictionaryIndex;
				wordIndex++;
			}
			
			for(int v = 0; v < featureVectors.size(); v++) {
				// Each word of the image gains 1 for every vector in that vector's cluster. For
				// example, 3 vectors with 2 of them in cluster 7 add 2 at column 7. A word
				// repeated in the annotation is counted once per repeat.
				int cluster = clusters[index];
				
				// words missing from the dictionary have index -1 and are skipped
				for(int i = 0; i < indexes.length; i++)
					if(indexes[i] >= 0)
						cooccurenceMatrix[indexes[i]][cluster] += 1.0;
				
				index++;
			}
		}
	}

	@Override
	public double[] annotate(IFeatureVectorSet query) {
		// Sums the matrix column of each query vector's cluster. An empty query gives all zeros.
		double[] probs = new double[dictionary.size()];
		
		for(int i = 0; i < query.size(); i++) {
			float[] vector = query.get(i);
			
			int cluster = clusterer.getCluster(vector);
			
			for(int w = 0; w < dictionary.size(); w++) {
				probs[w] += cooccurenceMatrix[w][cluster];
			}
		}

		return probs;
	}

	@Override
	public IAnnotator getAnnotator() {
		return new MoriAnnotator(numberOfClusters);
	}
	
	@Override
	public String toString() {
		return "Mori";
	}
}
