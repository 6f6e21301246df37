/*
 * Its only method, reduce, ignores the input and always returns null.
 */
package pl.pelbenix.pwr.feature.reduction;

public class WekaAttributeSelection {

    public double[][] reduce(double[][] data) {
        return null;
    }

}
