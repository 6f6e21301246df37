/*
 * Declares a single mapping from a result's rank and distance to a numeric weight.
 */
package valtalix;

public interface TransferFunction {
    public abstract double TF(int rank, double distance);
}
