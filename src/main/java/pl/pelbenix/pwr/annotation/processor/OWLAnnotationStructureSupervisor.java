/*
 * Raises each word's named superclass, when that superclass is also among the words, to at least
 * the word's own score. The array is changed in place and returned, and words are visited in index
 * order.
 */
package pl.pelbenix.pwr.annotation.processor;

import java.util.Set;

import org.semanticweb.owl.model.OWLClass;
import org.semanticweb.owl.model.OWLDescription;
import org.semanticweb.owl.model.OWLOntology;

import pl.pelbenix.pwr.IOperator2P;

public class OWLAnnotationStructureSupervisor implements IOperator2P<double[], double[], OWLClass[]> {

	private OWLOntology ontology;
	
	public OWLAnnotationStructureSupervisor(OWLOntology ontology) {
		this.ontology = ontology;
	}
	
	public double[] apply(double[] probs, OWLClass[] words) {
		for(int i = 0; i < words.length; i++) {
			OWLClass word = words[i];
			if (word == null) {
				continue;
			}
			Set<OWLDescription> superDescriptions = word.getSuperClasses(ontology);
			for(OWLDescription description: superDescriptions) {
				if (description.isAnonymous()) {
					continue;
				}
				OWLClass superClass = description.asOWLClass();
				int matchingIndex = -1;
				for(int j = 0; j < words.length; j++) {
					if (superClass.equals(words[j])) {
						matchingIndex = j;
					}
				}
				// a superclass scores at least as high as its subclass
				if (matchingIndex != -1) {
					// There is one pass only. If only A is declared under B and B under C, words
					// [C, B, A] scored 0, 0, 0.9 end as 0, 0.9, 0.9, because B was raised after it
					// had been visited.
					probs[matchingIndex] = Math.max(probs[matchingIndex], probs[i]);
				}
			}
		}
		return probs;
	}
}
