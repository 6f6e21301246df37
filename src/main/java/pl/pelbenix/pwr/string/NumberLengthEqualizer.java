/*
 * Deprecated operator that declares only a String-typed apply, which takes no arguments.
 */
package pl.pelbenix.pwr.string;

import pl.pelbenix.pwr.IOperator;

/**
 * @deprecated No implementation.
 */
@Deprecated
public class NumberLengthEqualizer implements IOperator<String> {
	@Override
	public String apply() {
		return null;
	}
}
