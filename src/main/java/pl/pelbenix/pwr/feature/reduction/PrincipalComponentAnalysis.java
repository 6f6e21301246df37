/*
 * Declares an empty class with no fields, constructors or methods.
 */
package pl.pelbenix.pwr.feature.reduction;

public class PrincipalComponentAnalysis {
}
