/*
 * Stand-in for OWL API 2's org.semanticweb.owl.profiles.ConstructNotAllowed,
 * which no registry serves: a construct that a profile does not allow, with
 * the one that caused it.
 */
package org.semanticweb.owl.profiles;

public class ConstructNotAllowed<O> {

	private final ConstructNotAllowed cause;

	private final O construct;

	public ConstructNotAllowed(O construct) {
		this(null, construct);
	}

	public ConstructNotAllowed(ConstructNotAllowed cause, O construct) {
		this.cause = cause;
		this.construct = construct;
	}

	public O getConstruct() {
		return construct;
	}
}
