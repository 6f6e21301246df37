/*
 * Wraps an OWLDescription as a ConstructNotAllowed, optionally linked to another
 * ConstructNotAllowed given as its cause; toString puts a fixed label before the construct.
 */
package org.semanticweb.owl.profiles;

import org.semanticweb.owl.model.OWLDescription;

/**
 * Represents a specific construct that is not allowed
 */
public class DescriptionNotAllowed extends ConstructNotAllowed<OWLDescription> {

	public DescriptionNotAllowed(OWLDescription construct){
		super(construct);
	}
	
	public DescriptionNotAllowed(ConstructNotAllowed cause,OWLDescription construct){
		super(cause,construct);
	}
	
	public String toString(){
		return "Description not allowed: " + getConstruct();
	}
	
}
