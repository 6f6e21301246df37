/*
 * Turns a one-argument kernel into a distance by passing it the element-wise difference of two
 * vectors and returning one minus its value.
 */
package pl.pelbenix.pwr.vector.distance;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;
import pl.pelbenix.pwr.basic.IDoubleOperator2P;

public class DistanceFromKernel implements IDoubleOperator2P<double[], double[]> {

	private double[] buffer = null;
	private IDoubleOperator1P<double[]> kernel;

	public DistanceFromKernel(IDoubleOperator1P<double[]> kernel) {
		this.kernel = kernel;
	}

	@Override
	public double applyDouble(double[] vector1, double[] vector2) {

		// The difference buffer is allocated once, sized by the first call's vector1, and reused,
		// so every later call loops over that same length.
		if (this.buffer == null) {
			this.buffer = new double[vector1.length];
		}

		for (int i = 0; i < this.buffer.length; ++i) {
			this.buffer[i] = vector1[i] - vector2[i];
		}

		return 1.0 - this.kernel.applyDouble(this.buffer);
	}

	@Override
	public Double apply(double[] vector1, double[] vector2) {
		return applyDouble(vector1, vector2);
	}

}
