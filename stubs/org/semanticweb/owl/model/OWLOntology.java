/*
 * Stand-in for OWL API 2's org.semanticweb.owl.model.OWLOntology, which no
 * registry serves: an ontology held by the served OWL API 3.
 */
package org.semanticweb.owl.model;

import java.util.HashSet;
import java.util.Set;

public class OWLOntology {

	final org.semanticweb.owlapi.model.OWLOntology ontology;

	OWLOntology(org.semanticweb.owlapi.model.OWLOntology ontology) {
		this.ontology = ontology;
	}

	public Set<OWLClass> getReferencedClasses() {
		Set<OWLClass> classes = new HashSet<OWLClass>();
		for (org.semanticweb.owlapi.model.OWLClass cls : ontology
				.getClassesInSignature()) {
			classes.add(new OWLClass(cls));
		}
		return classes;
	}
}
