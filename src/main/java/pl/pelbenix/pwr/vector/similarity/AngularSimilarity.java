/*
 * Declares an empty class with no fields or methods.
 */
package pl.pelbenix.pwr.vector.similarity;

public class AngularSimilarity {

}
