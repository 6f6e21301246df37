/*
 * Runs a wrapped operator, prints its elapsed wall-clock milliseconds to standard output as
 * "Measure: <ms>", and returns its result unchanged.
 */
package pl.pelbenix.pwr.time;

import pl.pelbenix.pwr.IOperator;

public class TimeMeasureWrapperFunctor<T> implements IOperator<T> {
	
	private IOperator<T> functor;
	
	public TimeMeasureWrapperFunctor(IOperator<T> functor){
		this.functor = functor;
	}

	@Override
	public T apply() {
		long startTime = System.currentTimeMillis();
		T result = this.functor.apply();
		long endTime = System.currentTimeMillis();
		long delta = endTime - startTime;
		System.out.println("Measure: " + delta);
		return result;
	}

}
