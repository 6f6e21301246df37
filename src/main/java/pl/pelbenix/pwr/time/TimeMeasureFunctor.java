/*
 * Times one run of a wrapped operator in wall-clock milliseconds and keeps that run's result for
 * later retrieval.
 */
package pl.pelbenix.pwr.time;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.basic.ILongOperator;

public class TimeMeasureFunctor<T> implements ILongOperator, IOperator<Long> {
	private IOperator<T> functor;
	private T result;
	
	public TimeMeasureFunctor(IOperator<T> functor) {
		this.functor = functor;
	}

	@Override
	public long applyLong() {
		long startTime = System.currentTimeMillis();
		this.result = functor.apply();
		long endTime = System.currentTimeMillis();
		return endTime - startTime;
	}

	@Override
	public Long apply() {
		return new Long(applyLong());
	}
	
	/**
	 * Returns the result of the latest applyLong or apply run, or null if neither has been called
	 * yet.
	 */
	public T getFunctorResult(){
		return this.result;
	}

}
