/*
 * Kernel operator over double vectors whose applyDouble returns 0 for every input, boxed by apply.
 */
package pl.pelbenix.pwr.kernel;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;

public class LaplaceKernel implements IDoubleOperator1P<double[]>{

	@Override
	public double applyDouble(double[] vector) {
		
		return 0;
	}

	@Override
	public Double apply(double[] vector) {
		
		return applyDouble(vector);
	}

}
