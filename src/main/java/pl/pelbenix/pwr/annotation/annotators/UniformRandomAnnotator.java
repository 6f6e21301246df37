/*
 * Declares an empty class with no fields, methods or behavior.
 */
package pl.pelbenix.pwr.annotation.annotators;

public class UniformRandomAnnotator {
}
