/*
 * Evaluates a finite mixture: each component density at the vector is scaled by its weight, and
 * the results are added. The component and weight arrays are kept by reference, so an estimator
 * that updates them in place also changes what an already built model returns.
 */
package pl.pelbenix.pwr.statistic.model;

import java.io.Serializable;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;

/**
 * Represents a mixture model: a weighted sum of component densities.
 */

public class MixtureModel<T extends IDoubleOperator1P<float[]>> implements IDoubleOperator1P<float[]>, Serializable {

	private static final long serialVersionUID = 1974679652301489082L;

	private double[] mixtureWeights;
  
  private T[] mixtureComponents;

  public MixtureModel(T[] mixtureComponents, double[] mixtureWeights) {

    this.mixtureComponents = mixtureComponents;
    this.mixtureWeights = mixtureWeights;
  }

  @Override
  public double applyDouble(float[] vector) {

  	double density= 0;
    // Loops over the weight count, so the component array needs at least that many entries; a NaN
    // sum is reported to standard error but still returned.
    for (int i= 0; i < mixtureWeights.length; i++) {

      double singleDensity= mixtureWeights[i] * mixtureComponents[i].apply(vector).doubleValue();
      density+=  singleDensity;
    }
    
    if(Double.isNaN(density)) {
    	System.err.println("Mixture model Nan density!");
    }
    return density;
  }

  @Override
  public Double apply(float[] vector) {

    return applyDouble(vector);
  }
  
  
  public T[] getMixtureModelComponents() {
  	return mixtureComponents;
  }
  
  public double[] getMixtureModelWeights() {
  	return mixtureWeights;
  }
  
  /**
   * Returns the weighted terms before they are summed; their total equals applyDouble's result for
   * the same vector.
   */
  public double[] componentsDensity(float[] vector) {
    double[] compomentsDensity= new double[mixtureWeights.length];
    
    for (int i= 0; i < mixtureWeights.length; i++) {

      compomentsDensity[i] = mixtureWeights[i] * mixtureComponents[i].apply(vector).doubleValue();
    }
    return compomentsDensity;
  }

  @Override
  public String toString() {

    // Names the mixture after its first component, so an empty component array throws here.
    return new StringBuilder("Mixture(").append(mixtureComponents[0].toString()).append(")").toString();
  }
}
