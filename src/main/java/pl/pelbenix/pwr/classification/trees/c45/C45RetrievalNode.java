/*
 * Extends C45Node with a lookup of supporting examples for each vector.
 */
package pl.pelbenix.pwr.classification.trees.c45;

public interface C45RetrievalNode extends C45Node {
	  int[] getSupportingExamples(double[] featureVector);
}
