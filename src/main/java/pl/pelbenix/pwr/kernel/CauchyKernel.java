/*
 * Evaluates a product Cauchy kernel in which each vector component x contributes 1 / (pi * h * (1
 * + x^2)); an empty vector gives 1.
 */
package pl.pelbenix.pwr.kernel;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;

public class CauchyKernel implements IDoubleOperator1P<double[]> {

	private double h;
	
	private double hPrecalc;
	
	public CauchyKernel(double h) {
		this.h = h;
		// Caching 1/(pi*h) saves a division per component; for h = 1 and x = 1 a component
		// contributes 1/(2*pi), about 0.159.
		hPrecalc =  1 / (Math.PI*this.h);
	}
	
	
	@Override
	public double applyDouble(double[] vector) {
		double kernel = 1.0; 
		
		for(int l=0; l<vector.length; l++)
		{			
			final double r = vector[l] * vector[l];
			final double k = 1.0  / (1.0 + r);
			final double k1 = k * hPrecalc;
			
			kernel *= k1;
		}
		
		return kernel;
	}

	@Override
	public Double apply(double[] vector) {
		
		return applyDouble(vector);
	}

}
