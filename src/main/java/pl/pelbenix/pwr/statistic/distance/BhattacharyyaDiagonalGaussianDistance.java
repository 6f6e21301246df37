/*
 * Computes the Bhattacharyya distance between two Gaussians whose diagonal covariances are stored
 * as vectors of per-dimension variances. The averaged variance vector feeds both the Mahalanobis
 * term on the mean difference and the log-determinant term. apply only boxes the primitive result.
 */
package pl.pelbenix.pwr.statistic.distance;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.matrix.diagonal.DetDiagonalMatrix;
import pl.pelbenix.pwr.matrix.diagonal.InvertDiagonalMatrix;
import pl.pelbenix.pwr.statistic.model.DiagonalGaussianPDF;
import pl.pelbenix.pwr.vector.DoubleVectorSubtract;
import pl.pelbenix.pwr.vector.basic.SumDoubleVector;

public class BhattacharyyaDiagonalGaussianDistance implements
		IDoubleOperator2P<DiagonalGaussianPDF, DiagonalGaussianPDF> {

	private final DoubleVectorSubtract subtractor = new DoubleVectorSubtract();

	private final InvertDiagonalMatrix invert = new InvertDiagonalMatrix();
	private final DetDiagonalMatrix determinant = new DetDiagonalMatrix();

	private final SumDoubleVector sumVector = new SumDoubleVector();

	@Override
	public double applyDouble(DiagonalGaussianPDF pdf1, DiagonalGaussianPDF pdf2) {
		double[] means1 = pdf1.getMeans();
		double[] means2 = pdf2.getMeans();
		double[] cov1 = pdf1.getCovariances();
		double[] cov2 = pdf2.getCovariances();

		double[] difference = subtractor.apply(means1, means2);

		// get cov sum 
		double[] sum = new double[cov1.length];
		// Averages the two variance vectors element by element. Both vectors are expected to match
		// the means in length.
		for (int i = 0; i < cov1.length; i++) {
			sum[i] = (cov1[i] + cov2[i]) / 2.0;
		}

		double[] inv = invert.apply(sum);

		double[] part = new double[means1.length];
		for (int i = 0; i < part.length; i++) {
			// Each term is the squared mean difference divided by the averaged variance. Summing
			// the terms gives the quadratic form of a diagonal matrix without building it.
			part[i] = difference[i] * difference[i] * inv[i];
		}
		double totalSum = sumVector.applyDouble(part);

		double sumDet = determinant.applyDouble(sum);
		double cov1Det = determinant.applyDouble(cov1);
		double cov2Det = determinant.applyDouble(cov2);

		// In one dimension, means 0 and 2 with variances 1 and 1 give totalSum 4 and ln(1/1)=0, so
		// the result is 0.125*4 = 0.5.
		return 0.125 * totalSum + 0.5 * Math.log(sumDet / Math.sqrt(cov1Det * cov2Det));
	}

	@Override
	public Double apply(DiagonalGaussianPDF pdf1, DiagonalGaussianPDF pdf2) {
		return applyDouble(pdf1, pdf2);
	}

	@Override
	public String toString() {
		return "BhattacharyyadDiagonalGaussian";
	}

}
