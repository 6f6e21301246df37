/*
 * Two-parameter operator with a Float result, also offered as a primitive float.
 */
package pl.pelbenix.pwr.basic;

import pl.pelbenix.pwr.IOperator2P;

public interface IFloatOperator2P<P1, P2> extends IOperator2P<Float, P1, P2> {

	public float applyValue(P1 p1, P2 p2);
	
}
