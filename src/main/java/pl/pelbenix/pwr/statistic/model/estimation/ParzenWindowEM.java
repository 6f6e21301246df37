/*
 * Builds a Parzen window density straight from the whole training set, with no iterative
 * estimation; apply simply passes the array to the ParzenWindowPDF constructor.
 */
package pl.pelbenix.pwr.statistic.model.estimation;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.basic.IDoubleOperator1P;
import pl.pelbenix.pwr.statistic.model.ParzenWindowPDF;

/**
 * The Class ParzenWindowEM.
 */
public class ParzenWindowEM implements IOperator1P<IDoubleOperator1P<float[]>, float[][]> {

	/* (non-Javadoc)
	 * @see pl.pelbenix.pwr.IOperator1P#apply(java.lang.Object)
	 */
	@Override
	public ParzenWindowPDF apply(float[][] parameter) {
		return new ParzenWindowPDF(parameter);
	}
}
