/*
 * Declares a generic operation that takes no arguments and returns a T.
 */
package pl.pelbenix.pwr;

public interface IOperator<T> {
    public T apply();
}
