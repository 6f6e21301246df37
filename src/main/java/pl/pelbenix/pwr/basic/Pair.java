/*
 * Holds two values fixed in the constructor and exposed only through getters. It serializes only
 * when both values are serializable.
 */
package pl.pelbenix.pwr.basic;

import java.io.Serializable;

/**
 * Pair of two objects.
 */
public class Pair<A, B> implements Serializable {

	private static final long serialVersionUID = -2375930582431573394L;

	private A first;
	private B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}
}
