/*
 * Scores a vector as the product of one histogram value per dimension, treating the dimensions as
 * independent.
 */
package pl.pelbenix.pwr.statistic.model;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;

public class IndependentPDFHistogram implements IDoubleOperator1P<float[]> {

  private float[][] pdfs;

  public IndependentPDFHistogram(float[][] pdfs) {

    this.pdfs= pdfs;
  }

  /**
   * Maps a value in [0, 1) to an equal-width bin of that dimension; with 10 bins, 0.37 gives 3,
   * while 1.0 and -0.2 are clamped to 9 and 0.
   */
  public final int getBin(float value, int dimension) {

    int bin= (int) (value * pdfs[dimension].length);
    bin= Math.min(Math.max(0, bin), pdfs[dimension].length - 1);
    return bin;
  }

  @Override
  public double applyDouble(float[] vector) {

    double prob= 1;
    // A single value that falls in an empty bin makes the whole product zero.
    for (int i= 0; i < vector.length; i++) {

      int bin= getBin(vector[i], i);
      prob*= pdfs[i][bin];
    }

    return prob;
  }

  @Override
  public Double apply(float[] vector) {

    return applyDouble(vector);
  }
}
