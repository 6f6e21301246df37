/*
 * Parameterless operator with a Float result, whose applyDouble returns a primitive float.
 */
package pl.pelbenix.pwr.basic;

import pl.pelbenix.pwr.IOperator;

public interface IDoubleOperator extends IOperator<Float> {
	public float applyDouble();
}
