/*
 * One-parameter operator with a Double result, also offered as a primitive double.
 */
package pl.pelbenix.pwr.basic;

import pl.pelbenix.pwr.IOperator1P;

public interface IDoubleOperator1P<P1> extends IOperator1P<Double, P1> {
	public double applyDouble(P1 p1);
}
