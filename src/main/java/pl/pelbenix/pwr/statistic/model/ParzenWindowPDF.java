/*
 * Estimates the density at a vector as the mean kernel value over all sample rows, where the
 * kernel receives the sample row minus the query. The one-argument constructor uses a
 * GaussianKernel built with 0.01.
 */
package pl.pelbenix.pwr.statistic.model;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;
import pl.pelbenix.pwr.kernel.GaussianKernel;

public class ParzenWindowPDF implements IDoubleOperator1P<float[]> {

  private float[][] sample;

  private IDoubleOperator1P<double[]> kernel;

  public ParzenWindowPDF(float[][] sample, IDoubleOperator1P<double[]> kernel) {

    this.sample= sample;
    this.kernel= kernel;
  }

  public ParzenWindowPDF(float[][] sample) {

    this(sample, new GaussianKernel(0.01));
  }

  @Override
  public double applyDouble(float[] vector) {

    double total= 0;

    // Reused for every sample row; each pass overwrites every entry before the kernel call. An
    // empty sample gives 0.0 / 0, which is NaN.
    double[] diff= new double[vector.length];

    for (int i= 0; i < sample.length; i++) {

      for (int j= 0; j < diff.length; j++) {
        diff[j]= sample[i][j] - vector[j];
      }
      double k= kernel.apply(diff);
      total+= k;
    }

    return total / sample.length;
  }

  @Override
  public Double apply(float[] vector) {

    return applyDouble(vector);
  }

  @Override
  public String toString() {

    return "ParzenNormalPDF";
  }
}
