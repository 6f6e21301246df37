/*
 * Parameterless operator with a Boolean result, also offered as a primitive boolean.
 */
package pl.pelbenix.pwr.basic;

import pl.pelbenix.pwr.IOperator;

public interface IBooleanOperator extends IOperator<Boolean> {

	public boolean applyBoolean();
	
}
