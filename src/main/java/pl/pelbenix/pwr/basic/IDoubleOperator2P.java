/*
 * Two-parameter operator with a Double result, also offered as a primitive double.
 */
package pl.pelbenix.pwr.basic;

import pl.pelbenix.pwr.IOperator2P;

public interface IDoubleOperator2P<P1, P2> extends IOperator2P<Double, P1, P2> {

	public double applyDouble(P1 p1, P2 p2);
	
}
