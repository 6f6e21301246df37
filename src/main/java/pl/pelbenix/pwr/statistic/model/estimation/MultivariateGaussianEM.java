/*
 * Fits a single full-covariance Gaussian: it takes the empirical mean, computes a covariance
 * matrix around it, and builds a GaussianPDF from the two.
 */
package pl.pelbenix.pwr.statistic.model.estimation;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.basic.IDoubleOperator1P;
import pl.pelbenix.pwr.statistic.model.GaussianPDF;
import pl.pelbenix.pwr.statistic.multivariate.CovarianceMatrixDouble;
import pl.pelbenix.pwr.statistic.multivariate.MultivariateMeanDouble;

public class MultivariateGaussianEM implements IOperator1P<IDoubleOperator1P<float[]>, float[][]> {

  /**
   * Empirical mean vector.
   */
  private MultivariateMeanDouble mean= new MultivariateMeanDouble();

  /**
   * Empirical covariance matrix.
   */
  private CovarianceMatrixDouble cov= new CovarianceMatrixDouble();
  
  private static double EPSILON = 1e-6;

  @Override
  public GaussianPDF apply(float[][] data) {

    double[] meanVector= mean.apply(data);
    double[][] covarianceMatrix= cov.apply(data, meanVector);

    // Fixing covariance matrix if needed.
    for (int i= 0; i < covarianceMatrix.length; i++) {
      // Only diagonal entries below 1e-6 are raised to 1e-6; off-diagonal entries keep their
      // computed values.
      if (covarianceMatrix[i][i] < EPSILON) {
        covarianceMatrix[i][i] = EPSILON;
      }
    }

    GaussianPDF pdf= new GaussianPDF(meanVector, covarianceMatrix);

    return pdf;
  }
}
