/*
 * Builds a smoothed histogram density for each dimension. Each data value adds a symmetric
 * bell-shaped profile around its bin, and then each dimension's bins are scaled to sum to one. The
 * constructor argument sets the number of bins per dimension.
 */
package pl.pelbenix.pwr.statistic.model.estimation;

import JSci.maths.statistics.NormalDistribution;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.statistic.model.IndependentPDFHistogram;

public class IndependentPDFHistogramEstimator implements IOperator1P<IndependentPDFHistogram, float[][]> {

  private int dimensionality;

  public IndependentPDFHistogramEstimator(int dimensionality) {

    this.dimensionality= dimensionality;
  }

  @Override
  public IndependentPDFHistogram apply(float[][] data) {

    int dim= data[0].length;
    float[][] histograms= new float[dim][dimensionality];

    // The PDF wraps the histogram arrays before they are filled, so getBin can use their lengths
    // and the returned object sees the final values.
    IndependentPDFHistogram pdf= new IndependentPDFHistogram(histograms);

    NormalDistribution gaussian= new NormalDistribution();

    // The profile is a fifth of the bin count long, weighted by JSci's
    // NormalDistribution.probability at i / (0.2 * length); for 50 bins the length is 10 and the
    // arguments run 0, 0.5, ... 4.5. Fewer than 5 bins give an empty profile, zero sums and NaN
    // bins.
    float[] sampleSmooth= new float[dimensionality / 5];
    for (int i= 0; i < sampleSmooth.length; i++) {
      sampleSmooth[i]= (float) gaussian.probability(i / (0.2f * sampleSmooth.length));
    }

    for (int i= 0; i < data.length; i++) {
      for (int j= 0; j < data[i].length; j++) {
        int bin= pdf.getBin(data[i][j], j);

        for (int k= 0; k < sampleSmooth.length; k++) {
          if (bin + k < histograms[j].length) {
            histograms[j][bin + k]+= sampleSmooth[k];
          }
        }
        // Starts at 1 so the centre bin, already added by the first loop, is not counted twice;
        // any contribution past either edge is dropped.
        for (int k= 1; k < sampleSmooth.length; k++) {
          if (bin - k >= 0) {
            histograms[j][bin - k]+= sampleSmooth[k];
          }
        }
      }
    }

    float[] sum= new float[histograms.length];

    for (int i= 0; i < histograms.length; i++) {

      for (int j= 0; j < histograms[i].length; j++) {
        sum[i]+= histograms[i][j];
      }
    }

    for (int i= 0; i < histograms.length; i++) {

      for (int j= 0; j < histograms[i].length; j++) {
        histograms[i][j]/= sum[i];
      }
    }

    return pdf;
  }
}
