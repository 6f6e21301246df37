/*
 * Adjusts a sorted set of scored words with an ontology. Each word is matched to the ontology
 * class whose string form equals it. The scores and matched classes go to a score operator as
 * parallel arrays, and a new sorted set is built from the original words and the returned scores.
 */
package pl.pelbenix.pwr.annotation.processor;

import java.util.SortedSet;
import java.util.TreeSet;

import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLOntology;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.annotation.Annotation;

public class OWLOntologyAnnotationProcessor implements IOperator1P<SortedSet<Annotation>, SortedSet<Annotation>> {

	private OWLOntology ontology;

	private IOperator2P<double[], double[], OWLClass[]> ontologyOperator;
	
	public OWLOntologyAnnotationProcessor(OWLOntology ontology, IOperator2P<double[], double[], OWLClass[]> ontologyOperator) {
		this.ontology = ontology;
		this.ontologyOperator = ontologyOperator;
	}

	/**
	 * Scans every referenced class linearly and compares its toString with the word; the first
	 * equal class wins, and null means there is no match.
	 */
	private OWLClass findMatchingClass(String word) {
		for(OWLClass cls: ontology.getReferencedClasses()) {
			String className = cls.toString();
			if (className.equals(word)) {
				return cls;
			}
		}
		return null;
	}
	
	public SortedSet<Annotation> apply(SortedSet<Annotation> annotation) {
		String[] words = new String[annotation.size()];
		OWLClass[] owlWords = new OWLClass[annotation.size()];
		double[] probs = new double[annotation.size()];
		int index = 0;
		for(Annotation rankedWord: annotation) {
			words[index] = rankedWord.getWord();
			// Unmatched words stay null in owlWords, so the operator must cope with null entries.
			owlWords[index] = findMatchingClass(words[index]);
			probs[index] = rankedWord.getScore();
			index++;
		}
		// Index i in words, owlWords and probs refers to the same annotation, in the input set's
		// iteration order. The returned array must have at least that many entries.
		double[] newProbs = ontologyOperator.apply(probs, owlWords);
		SortedSet<Annotation> processedSet = new TreeSet<Annotation>();
		for(int i = 0; i < words.length; i++) {
			Annotation rankedWord = new Annotation(words[i], newProbs[i]);
			processedSet.add(rankedWord);
		}
		return processedSet;
	}
	
}
