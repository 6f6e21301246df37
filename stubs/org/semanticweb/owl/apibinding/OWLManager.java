/*
 * Stand-in for OWL API 2's org.semanticweb.owl.apibinding.OWLManager, which no
 * registry serves: creates a manager that hands on to the served OWL API 3.
 */
package org.semanticweb.owl.apibinding;

import org.semanticweb.owl.model.OWLOntologyManager;

public class OWLManager {

	public static OWLOntologyManager createOWLOntologyManager() {
		return new OWLOntologyManager(org.semanticweb.owlapi.apibinding.OWLManager
				.createOWLOntologyManager());
	}
}
