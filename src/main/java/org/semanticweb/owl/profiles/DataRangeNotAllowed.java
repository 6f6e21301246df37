/*
 * Wraps an OWLDataRange as a ConstructNotAllowed, optionally linked to another ConstructNotAllowed
 * given as its cause; toString puts a fixed label before the construct.
 */
package org.semanticweb.owl.profiles;

import org.semanticweb.owl.model.OWLDataRange;

/**
 * Represents a specific construct that is not allowed
 */
public class DataRangeNotAllowed extends ConstructNotAllowed<OWLDataRange> {

	public DataRangeNotAllowed(OWLDataRange construct) {
		super(construct);
	}
	
	public DataRangeNotAllowed(ConstructNotAllowed cause, OWLDataRange construct) {
		super(cause,construct);
	}

	public String toString() {
		return "Datarange not allowed: " + getConstruct();
	}

}
