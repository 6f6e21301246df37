/*
 * Parameterless operator with a Long result, also offered as a primitive long.
 */
package pl.pelbenix.pwr.basic;

import pl.pelbenix.pwr.IOperator;

public interface ILongOperator extends IOperator<Long> {

	public long applyLong();
	
}
