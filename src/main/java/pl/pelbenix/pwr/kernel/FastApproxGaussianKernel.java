/*
 * Evaluates a product Gaussian kernel exp(-0.5 * x^2 / beta^2) over the vector components, reading
 * squared components up to 1 from a table built in the constructor and computing larger ones
 * exactly.
 */
package pl.pelbenix.pwr.kernel;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;

public class FastApproxGaussianKernel implements IDoubleOperator1P<double[]> {

	private double beta;

	private double[] precalculatedKernel;

	private final int precalculatedKernelSize = 500000;

	public FastApproxGaussianKernel(final double beta) {
		this.beta = beta;
		// The extra slot holds squared distance exactly 1, whose index is 500000.
		precalculatedKernel = new double[precalculatedKernelSize + 1];

		// lookup table of the kernel for squared distances in [0, 1]
		for (int i = 0; i < precalculatedKernel.length; i++) {
			final double dist = i / ((double) precalculatedKernelSize);
			final double k = Math.exp(-0.5 * dist / (this.beta * this.beta));
			precalculatedKernel[i] = k;
		}

	}

	@Override
	public double applyDouble(double[] vector) {
		double kernel = 1.0;

		for (int l = 0; l < vector.length; l++) {
			double r = vector[l];

			r *= r;

			// The cast truncates, so x = 0.5 gives r = 0.25 and table index 125000; squared values
			// between table points take the lower entry.
			final double k = r > 1 ? Math.exp(-0.5 * r / (this.beta * this.beta)) : precalculatedKernel[(int) (r
					* precalculatedKernelSize)];

			kernel *= k;
		}

		return kernel;
	}

	@Override
	public Double apply(double[] vector) {
		return applyDouble(vector);
	}

}
