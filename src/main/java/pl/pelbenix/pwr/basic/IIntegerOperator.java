/*
 * Parameterless operator with an Integer result, also offered as a primitive int.
 */
package pl.pelbenix.pwr.basic;

import pl.pelbenix.pwr.IOperator;

public interface IIntegerOperator extends IOperator<Integer> {

	public int applyInt();
	
}
