/*
 * Stand-in for OWL API 2's org.semanticweb.owl.model.OWLDataRange, which no
 * registry serves: only the type the project's profiles name.
 */
package org.semanticweb.owl.model;

public interface OWLDataRange {
}
