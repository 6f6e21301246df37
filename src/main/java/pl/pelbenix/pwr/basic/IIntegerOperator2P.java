/*
 * Two-parameter operator with an Integer result, also offered as a primitive int.
 */
package pl.pelbenix.pwr.basic;

import pl.pelbenix.pwr.IOperator2P;

public interface IIntegerOperator2P<P1, P2> extends
		IOperator2P<Integer, P1, P2> {

	public int applyInt(P1 p1, P2 p2);
	
}
