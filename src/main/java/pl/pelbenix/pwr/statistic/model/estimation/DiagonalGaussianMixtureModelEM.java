/*
 * Fits a mixture of diagonal Gaussians to float vectors by expectation-maximisation. apply stores
 * the data, seeds the means with k-means++ centres, and starts with unit variances and equal
 * weights. It then wraps each row of means and variances in a DiagonalGaussianPDF and the weight
 * array in the returned MixtureModel. Each round, eStep computes per-point responsibilities, mStep
 * overwrites weights, means and variances in place, and every PDF refreshes its caches. Because
 * these arrays are shared, the returned model holds the final estimate. A NaN at any stage raises
 * IllegalStateException.
 */
package pl.pelbenix.pwr.statistic.model.estimation;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.basic.IDoubleOperator1P;
import pl.pelbenix.pwr.clustering.basic.KMeansPlusPlus;
import pl.pelbenix.pwr.statistic.model.DiagonalGaussianPDF;
import pl.pelbenix.pwr.statistic.model.MixtureModel;
import pl.pelbenix.pwr.vector.distance.EuclideanDistance;

public class DiagonalGaussianMixtureModelEM implements IOperator1P<IDoubleOperator1P<float[]>, float[][]> {

  /**
  * Data that is to cluster.
  */
  private float[][] data;

  /**
  * Current assumed means.
  */
  private double[][] means;

  /**
   * Current assumed variances.
   */
  private double[][] variances;

  /**
  * Weights of mixture model.
  */
  private double[] weights;

  /**
  * Number of mixture components.
  */
  private int mixtureComponentsCount;

  /**
  * Lengths of single vector (dimension of space).
  */
  private int vectorLength;

  /**
  * Number of iterations left.
  */
  private int itersLeft;

  /**
   * The iteration budget, copied into itersLeft at the start of every apply call.
   */
  private int maxIters;
  
  private static double EPSILON = 1e-6;

  public DiagonalGaussianMixtureModelEM(int mixtureComponentsCount, int maxIters) {

    this.mixtureComponentsCount= mixtureComponentsCount;
    this.itersLeft= maxIters;
    this.maxIters= maxIters;
  }

  /**
   * Uses 100 EM rounds by default.
   */
  public DiagonalGaussianMixtureModelEM(int mixtureComponentsCount) {

    this(mixtureComponentsCount, 100);
  }

  private void initialEstimation() {

    // k-means++ with Euclidean distance receives the same iteration budget as EM; itersLeft equals
    // maxIters here because apply resets it first.
    KMeansPlusPlus kMeans= new KMeansPlusPlus(mixtureComponentsCount, new EuclideanDistance(), itersLeft);
    System.out.println("Clustering...");
    kMeans.cluster(data);
    System.out.println("Clustering completed.");

    float[][] fMeans= kMeans.getClusterCentres();
    means= new double[fMeans.length][vectorLength];
    for (int i= 0; i < means.length; i++) {
      for (int j= 0; j < vectorLength; j++) {
        means[i][j]= fMeans[i][j];
      }
    }

    // Checking for potential problems.
    for (int i= 0; i < means.length; i++) {
      for (int j= 0; j < means[i].length; j++) {

        if (Double.isNaN(means[i][j])) {
          System.err.println("Initial mean estimation failure.");
          throw new IllegalStateException("Initial mean estimation failure.");
        }
      }
    }
    
    // Variances start at 1 in every dimension whatever the data scale, and weights start at 1/k,
    // for example 0.25 each for four components.
    variances= new double[mixtureComponentsCount][vectorLength];

    // Variance initialization.
    for (int i= 0; i < mixtureComponentsCount; i++) {

      for (int j= 0; j < variances[i].length; j++) {
        variances[i][j]= 1;
      }
    }

    // Initialization of weights.
    weights= new double[mixtureComponentsCount];
    for (int i= 0; i < weights.length; i++) {
      weights[i]= 1d / mixtureComponentsCount;
    }
  }

  private double[][] eStep(DiagonalGaussianPDF[] gaussians) {

    // ************************** //
    // Expectation step
    // ************************** //

    // Expected values of hidden variables
    double[][] w= new double[data.length][mixtureComponentsCount];

    // For each point t, w[t][j] = weights[j] * p_j(x_t) / sum over j; with weights {0.5, 0.5} and
    // densities {0.2, 0.6} the terms are 0.1 and 0.3, which normalise to 0.25 and 0.75.
    for (int t= 0; t < data.length; t++) {

      double gaussianSum= 0;

      for (int j= 0; j < mixtureComponentsCount; j++) {

        double weightedGaussian= weights[j] * gaussians[j].applyDouble(data[t]);

        // Checking for potential problems.
        if (Double.isNaN(weightedGaussian)) {
          System.err.println("EM weighted gaussian calculation failure.");
          gaussians[j].applyDouble(data[t]);
          throw new IllegalStateException("EM weighted gaussian calculation failure.");
        }
        
        w[t][j]= weightedGaussian;

        gaussianSum+= weightedGaussian;
      }

      // If every weighted density underflows to 0, the row stays all zero, and that point counts
      // toward no component in mStep.
      if (gaussianSum > 0) {
        
        for (int j= 0; j < mixtureComponentsCount; j++) {

          w[t][j]/= gaussianSum;
          // Checking for potential problems.
          if (Double.isNaN(w[t][j])) {
            System.err.println("EM w estimation failure.");
            throw new IllegalStateException("EM w estimation failure.");
          }
        }
      }
    }

    return w;
  }

  /**
   * The order matters: updateVariance measures deviations from the means that updateMean has just
   * written.
   */
  private void mStep(double[][] w) {

    // ************************** //
    // Maximization step
    // ************************** //

    // updating weights
    updateWeight(w);
    
    // updating means
    updateMean(w);

    // updating variances
    updateVariance(w);
  }

  private void debugWeights() {

    System.out.print("Weights: ");
    for (int v= 0; v < weights.length; v++) {
      System.out.print(weights[v] + ", ");
    }
    System.out.println();
  }

  private void debugVectors(double[][] vectors, String name) {

    for (int j= 0; j < vectors.length; j++) {
      System.out.print(name + " " + j + " : ");
      for (int v= 0; v < vectors[j].length; v++) {
        System.out.print(vectors[j][v] + ", ");
      }
      System.out.println();
    }
  }

  /**
   * Each mean becomes the responsibility-weighted average of the data. The rows are zeroed and
   * refilled in place because the PDFs hold these same arrays. A component with zero total
   * responsibility gives 0/0, NaN, and the exception.
   */
  private void updateMean(double[][] w) {

    for (int j= 0; j < mixtureComponentsCount; j++) {

      double norm= 0;

      // mean reset.
      for (int v= 0; v < vectorLength; v++) {
        means[j][v]= 0;
      }

      // iteration over data.
      for (int t= 0; t < data.length; t++) {

        norm+= w[t][j];

        for (int v= 0; v < vectorLength; v++) {
          means[j][v]+= w[t][j] * data[t][v];
        }
      }

      // updating mean.
      for (int v= 0; v < vectorLength; v++) {
        means[j][v] = means[j][v] / norm;
        // Checking for potential problems.
        if (Double.isNaN(means[j][v])) {
          System.err.println("EM mean estimation failure.");
          throw new IllegalStateException("EM mean estimation failure.");
        }
      }
    }
  }

  /**
   * Each variance is the responsibility-weighted mean squared deviation from the new mean;
   * responsibilities {1, 1} on values {1, 3} with mean 2 give (1 + 1) / 2 = 1.
   */
  private void updateVariance(double[][] w) {
  	
    for (int j= 0; j < mixtureComponentsCount; j++) {

      double norm= 0;

      // variance reset.
      for (int v= 0; v < vectorLength; v++) {
      	variances[j][v]= 0;
      }
      
      // iteration over data.
      for (int t= 0; t < data.length; t++) {

        norm+= w[t][j];

        for (int v= 0; v < vectorLength; v++) {
          double delta = (data[t][v] - means[j][v]); 
          variances[j][v] += w[t][j] * delta * delta;
        }
      }

      // updating varaince.
      for (int v= 0; v < vectorLength; v++) {
        // NaN fails the < EPSILON test, so a NaN variance is not floored and reaches the check
        // below.
        variances[j][v] = variances[j][v] / norm;
        
        if (variances[j][v] < EPSILON) {
        	variances[j][v] = EPSILON;
        }
        
        // Checking for potential problems.
        if (Double.isNaN(variances[j][v])) {
          System.err.println("EM variance estimation failure.");
          throw new IllegalStateException("EM variance estimation failure.");
        }
      }
    }
  }

  /**
   * Each weight is the mean responsibility over all points; with 4 points whose column sums to
   * 1.0, the weight is 0.25. Rows left at zero in eStep make the weights add up to less than 1.
   */
  private void updateWeight(double[][] w) {

    // updating weights
    for (int j= 0; j < mixtureComponentsCount; j++) {
      weights[j]= 0;
      for (int t= 0; t < data.length; t++) {
        weights[j]+= w[t][j];
      }
      
      // updating. 
      weights[j] = weights[j] / data.length;

      // Checking for potential problems.
      if (Double.isNaN(weights[j])) {
        System.err.println("EM weight estimation failure.");
        throw new IllegalStateException("EM weight estimation failure.");
      }
    }
  }

  /**
   * Returns true while iterations remain, so iterate runs exactly as many rounds as the counter
   * holds and has no other exit test.
   */
  private boolean stop() {

    if (itersLeft > 0) {
      return true;
    }

    return false;
  }

  private void iterate(DiagonalGaussianPDF[] gaussians, MixtureModel<DiagonalGaussianPDF> model) {

    while (stop()) {

      double[][] w= eStep(gaussians);
      mStep(w);

      // Recalculating gaussian distributions.
      for (int i= 0; i < gaussians.length; i++) {
        // Needed because mStep changes the variance arrays underneath each PDF, whose inverse
        // variances and norm are cached.
        gaussians[i].recalculateParameters();
      }

      itersLeft--;
    }
  }

  @Override
  public MixtureModel<DiagonalGaussianPDF> apply(float[][] data) {

    this.data= data;
    // The first row fixes the dimension for every later step, so an empty data array throws here.
    this.vectorLength = data[0].length;
    this.itersLeft= maxIters;
    
    initialEstimation();

    DiagonalGaussianPDF[] gaussians = new DiagonalGaussianPDF[mixtureComponentsCount];
    for (int i= 0; i < gaussians.length; i++) {
      gaussians[i] = new DiagonalGaussianPDF(means[i], variances[i]);
    }
    
    MixtureModel<DiagonalGaussianPDF> model= new MixtureModel<DiagonalGaussianPDF>(gaussians, weights);

    iterate(gaussians, model);

    return model;
  }
}
