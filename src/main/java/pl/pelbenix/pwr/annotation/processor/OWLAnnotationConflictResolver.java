/*
 * Zeroes the score of each word whose OWL class has a named disjoint class among the other words
 * that scores at least as high. Scores change in place in the passed array, which is also
 * returned.
 */
package pl.pelbenix.pwr.annotation.processor;

import java.util.Set;

import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLOntology;

import pl.pelbenix.pwr.IOperator2P;

public class OWLAnnotationConflictResolver implements IOperator2P<double[], double[], OWLClass[]> {

	private OWLOntology ontology;
	
	public OWLAnnotationConflictResolver(OWLOntology ontology) {
		this.ontology = ontology;
	}
	
	public double[] apply(double[] probs, OWLClass[] words) {
		for(int i = 0; i < words.length; i++) {
			OWLClass word = words[i];
			if (word == null) {
				continue;
			}
			Set<OWLDescription> disjointDescriptions = word.getDisjointClasses(ontology);
			for(OWLDescription description: disjointDescriptions) {
				if (description.isAnonymous()) {
					continue;
				}
				// Only named classes can be compared with the words, so anonymous disjoint
				// descriptions were skipped above.
				OWLClass disjointClass = description.asOWLClass();
				int matchingIndex = -1;
				for(int j = 0; j < words.length; j++) {
					if (disjointClass.equals(words[j])) {
						matchingIndex = j;
					}
				}
				// a disjoint class with at least the same score suppresses this word
				if (matchingIndex != -1 && probs[matchingIndex] >= probs[i]) {
					// Words are visited in index order, so on ties the later word survives: with
					// disjoint A and B both at 0.5, A drops to 0, then B is compared with 0 and
					// keeps 0.5.
					probs[i] = 0;
				}
			}
		}
		return probs;
	}
}
