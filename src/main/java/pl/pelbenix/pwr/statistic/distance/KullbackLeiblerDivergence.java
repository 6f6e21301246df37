/*
 * Declares an empty class in the distance package, with no fields or methods.
 */
package pl.pelbenix.pwr.statistic.distance;

public class KullbackLeiblerDivergence {

}
