/*
 * Builds a multi-label scorer from one MCMLWordAnnotator per dictionary word: train creates each
 * with the storage folder and trains it on the full data with its word index, and annotate adds
 * every word annotator's output vector into one score array. train must run before annotate, which
 * otherwise dereferences a null dictionary.
 */
package pl.pelbenix.pwr.annotation.annotators;

import java.util.List;

import pl.pelbenix.pwr.annotation.IAnnotator;
import pl.pelbenix.pwr.annotation.IAnnotatorFactory;
import pl.pelbenix.pwr.annotation.annotators.trees.MCMLWordAnnotator;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;

/**
 * This class implements a multi label classifier built from one word annotator per dictionary word.
 */
public class MCMLAnnotator implements IAnnotator, IAnnotatorFactory {

	/**
	 * The folder, where the annotators are saved on disk
	 */
	private String classifierStorageFolder;
	
	/**
	 * The classifiers
	 */
	private MCMLWordAnnotator[] annotators;
	
	/**
	 * The dictionary
	 */
	private List<String> dictionary;
	
	public MCMLAnnotator(String folder) {
		classifierStorageFolder = folder;
	}
	
	@Override
	public double[] annotate(IFeatureVectorSet vectors) {
		double[] probs = new double[dictionary.size()];
		
		// Each per-word result must have at least dictionary.size() entries; with three words,
		// probs[w] sums three values.
		for(int i = 0; i < dictionary.size(); i++) {
			double[] single = annotators[i].apply(vectors);
			
			for(int w = 0; w < dictionary.size(); w++) {
				probs[w] += single[w];
			}
		}
		
		return probs;
	}
	
	@Override
	public void train(List<String> dictionary, List<IFeatureVectorSet> vectors, List<List<String>> annotations) {
		this.dictionary = dictionary;
		
		annotators = new MCMLWordAnnotator[this.dictionary.size()];
		
		for(int i = 0; i < this.dictionary.size(); i++) {
			annotators[i] = new MCMLWordAnnotator(classifierStorageFolder);
			annotators[i].train(vectors, annotations, dictionary, i);
		}
	}

	@Override
	public IAnnotator getAnnotator() {
		// Returns an untrained instance sharing only the storage folder.
		return new MCMLAnnotator(classifierStorageFolder);
	}
	
	@Override
	public String toString() {
		return "MCML";
	}
}
