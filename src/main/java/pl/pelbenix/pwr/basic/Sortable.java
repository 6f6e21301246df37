/*
 * Pairs an element with a double weight so that collections can be ordered by the weight alone.
 */
package pl.pelbenix.pwr.basic;

public class Sortable<T> implements Comparable<Sortable<T>> {

	private double value;
	private T element;
	
	public Sortable(T element, double value) {
		this.element = element;
		this.value = value;
	}
	
	public double getValue() {
		return value;
	}

	public T get() {
		return element;
	}
	
	public int compareTo(Sortable<T> o) {
		// The element is ignored here. Double.compare puts NaN above every other value and -0.0
		// below 0.0.
		return Double.compare(value, o.value);
	}

}
