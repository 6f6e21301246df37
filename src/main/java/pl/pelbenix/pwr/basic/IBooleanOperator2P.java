/*
 * Two-parameter operator with a Boolean result, also offered as a primitive boolean.
 */
package pl.pelbenix.pwr.basic;

import pl.pelbenix.pwr.IOperator2P;

public interface IBooleanOperator2P<P1, P2> extends IOperator2P<Boolean, P1, P2> {
	
	public boolean applyValue(P1 p1, P2 p2);

}
