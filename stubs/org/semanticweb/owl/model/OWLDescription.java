/*
 * Stand-in for OWL API 2's org.semanticweb.owl.model.OWLDescription, which no
 * registry serves: a class expression of the served OWL API 3.
 */
package org.semanticweb.owl.model;

import java.util.HashSet;
import java.util.Set;

import org.semanticweb.owlapi.model.OWLClassExpression;

public class OWLDescription {

	final OWLClassExpression expression;

	OWLDescription(OWLClassExpression expression) {
		this.expression = expression;
	}

	public boolean isAnonymous() {
		return expression.isAnonymous();
	}

	public OWLClass asOWLClass() {
		return new OWLClass(expression.asOWLClass());
	}

	static Set<OWLDescription> wrap(Set<OWLClassExpression> expressions) {
		Set<OWLDescription> descriptions = new HashSet<OWLDescription>();
		for (OWLClassExpression expression : expressions) {
			descriptions.add(expression.isAnonymous() ? new OWLDescription(
					expression) : new OWLClass(expression.asOWLClass()));
		}
		return descriptions;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof OWLDescription
				&& expression.equals(((OWLDescription) obj).expression);
	}

	@Override
	public int hashCode() {
		return expression.hashCode();
	}
}
