/*
 * Fits a single diagonal Gaussian in one pass: it takes the empirical mean, computes per-dimension
 * variances around that mean, and passes both to a new DiagonalGaussianPDF.
 */
package pl.pelbenix.pwr.statistic.model.estimation;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.basic.IDoubleOperator1P;
import pl.pelbenix.pwr.statistic.model.DiagonalGaussianPDF;
import pl.pelbenix.pwr.statistic.multivariate.MultivariateMeanDouble;
import pl.pelbenix.pwr.statistic.multivariate.VarianceVectorDouble;

public class DiagonalGaussianEM implements IOperator1P<IDoubleOperator1P<float[]>, float[][]> {

	/**
	 * Empirical mean vector.
	 */
	private MultivariateMeanDouble mean= new MultivariateMeanDouble();

	/**
	 * Empirical variance vector.
	 */
	private VarianceVectorDouble var= new VarianceVectorDouble();
	
	private static double EPSILON = 1e-6;

	@Override
	public DiagonalGaussianPDF apply(float[][] data) {

		double[] meanVector= mean.apply(data);
		double[] varianceVector= var.apply(data, meanVector);

		// Fixing variances if needed.
		for (int i= 0; i < varianceVector.length; i++) {
			// Raises any variance below 1e-6 to 1e-6, so the PDF's inverse variances and
			// normalising constant stay finite; a constant column would otherwise give zero
			// variance and infinities.
			if (varianceVector[i] < EPSILON) {
				varianceVector[i]= EPSILON;
			}
		}

		DiagonalGaussianPDF pdf= new DiagonalGaussianPDF(meanVector, varianceVector);

		return pdf;
	}
}
