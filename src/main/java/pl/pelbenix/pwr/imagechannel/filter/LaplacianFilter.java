/*
 * Declares an empty class with no fields, methods or supertype.
 */
package pl.pelbenix.pwr.imagechannel.filter;

public class LaplacianFilter {
}
