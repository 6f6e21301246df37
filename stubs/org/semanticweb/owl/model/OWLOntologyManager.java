/*
 * Stand-in for OWL API 2's org.semanticweb.owl.model.OWLOntologyManager, which
 * no registry serves: loads an ontology through the served OWL API 3.
 */
package org.semanticweb.owl.model;

import java.io.File;
import java.net.URI;

import org.semanticweb.owlapi.model.OWLOntologyCreationException;

public class OWLOntologyManager {

	private final org.semanticweb.owlapi.model.OWLOntologyManager manager;

	public OWLOntologyManager(
			org.semanticweb.owlapi.model.OWLOntologyManager manager) {
		this.manager = manager;
	}

	public OWLOntology loadOntologyFromPhysicalURI(URI uri)
			throws OWLOntologyCreationException {
		return new OWLOntology(manager.loadOntologyFromOntologyDocument(new File(
				uri.getPath())));
	}
}
