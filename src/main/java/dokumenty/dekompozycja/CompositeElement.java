/*
 * Groups elements under one bounding box that grows as members are added, seeded from a given box
 * or from a first element.
 */
package dokumenty.dekompozycja;

import dokumenty.Element;

import java.util.LinkedList;
import java.util.List;

public class CompositeElement extends Element {
	public List<Element> Enclosed;
	/**
	 * Holds a separate copy of the four box values, so later growth leaves the source array
	 * unchanged.
	 */
	public int[] Box = new int[4];

	public CompositeElement(String typ, int[] pudelko) {
		super(typ, pudelko);
		Box[0] = pudelko[0];
		Box[1] = pudelko[1];
		Box[2] = pudelko[2];
		Box[3] = pudelko[3];
		Enclosed = new LinkedList<Element>();
	}
	
	public CompositeElement(Element First) {
		super(First.pobierzTyp(), First.pobierzPudelko());
		Box[0] = First.pobierzPudelko()[0];
		Box[1] = First.pobierzPudelko()[1];
		Box[2] = First.pobierzPudelko()[2];
		Box[3] = First.pobierzPudelko()[3];
		Enclosed = new LinkedList<Element>();
		Enclosed.add(First);
	}
	
	/**
	 * Treats indices 0 and 1 as lower bounds and 2 and 3 as upper bounds, widening each to include
	 * the new element's box.
	 */
	public void AddAndUpdate(Element New) {
		Enclosed.add(New);
		Box[0] = Math.min(Box[0], New.pobierzPudelko()[0]);
		Box[1] = Math.min(Box[1], New.pobierzPudelko()[1]);
		Box[2] = Math.max(Box[2], New.pobierzPudelko()[2]);
		Box[3] = Math.max(Box[3], New.pobierzPudelko()[3]);
	}
	
	/**
	 * Returns the live Box array, so changes by a caller alter this element's box.
	 */
	@Override
	public int[] pobierzPudelko() {
		return Box;
	}
}
