/*
 * Evaluates a product kernel in which each component x contributes (sin(x/2)/(x/2))^2 / (2*pi*h).
 */
package pl.pelbenix.pwr.kernel;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;

public class TrigonometricKernel implements IDoubleOperator1P<double[]> {

	private double h;
	private double precalc;
	
	public TrigonometricKernel(double h)
	{
		this.h = h;
		this.precalc = 1 / (2*Math.PI*h);
	}
	
	@Override
	public double applyDouble(double[] vector) {
		
        double kernel = 1.0;
        double sn;

        for (int l = 0; l < vector.length; l++)
        {
            sn = vector[l]/2.0;
            // Zero is handled directly to avoid dividing by zero, using the limit value 1 of the
            // squared ratio.
            if (sn == 0) { kernel *= precalc; continue; } // sin(x)/x -> 1
            // For x = pi the ratio is 2/pi, so the component gives about 0.405 times 1/(2*pi*h).
            sn = Math.sin(sn)/sn;
            sn *= sn;
            sn *= precalc;
            kernel *= sn;
        }

		return kernel;
	}

	@Override
	public Double apply(double[] vector) {
		return applyDouble(vector);
	}

}
