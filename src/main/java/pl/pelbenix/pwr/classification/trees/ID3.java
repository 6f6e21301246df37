/*
 * Declares an empty class with no fields or methods.
 */
package pl.pelbenix.pwr.classification.trees;

public class ID3 {

}
