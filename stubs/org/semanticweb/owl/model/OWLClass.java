/*
 * Stand-in for OWL API 2's org.semanticweb.owl.model.OWLClass, which no
 * registry serves: a named class of the served OWL API 3, printed as its short
 * name.
 */
package org.semanticweb.owl.model;

import java.util.Set;

import org.semanticweb.owl.util.SimpleURIShortFormProvider;

public class OWLClass extends OWLDescription {

	OWLClass(org.semanticweb.owlapi.model.OWLClass cls) {
		super(cls);
	}

	public Set<OWLDescription> getSuperClasses(OWLOntology ontology) {
		return wrap(((org.semanticweb.owlapi.model.OWLClass) expression)
				.getSuperClasses(ontology.ontology));
	}

	public Set<OWLDescription> getDisjointClasses(OWLOntology ontology) {
		return wrap(((org.semanticweb.owlapi.model.OWLClass) expression)
				.getDisjointClasses(ontology.ontology));
	}

	@Override
	public String toString() {
		return new SimpleURIShortFormProvider()
				.getShortForm(((org.semanticweb.owlapi.model.OWLClass) expression)
						.getIRI().toURI());
	}
}
