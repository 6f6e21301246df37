/*
 * One-parameter operator with an Integer result, also offered as a primitive int.
 */
package pl.pelbenix.pwr.basic;

import pl.pelbenix.pwr.IOperator1P;

public interface IIntegerOperator1P<P> extends IOperator1P<Integer, P> {

	public int applyInt(P p);
	
}
