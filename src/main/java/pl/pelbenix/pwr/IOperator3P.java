/*
 * Declares a generic operation mapping arguments of types P1, P2 and P3 to a T.
 */
package pl.pelbenix.pwr;

public interface IOperator3P<T, P1, P2, P3> {
    public T apply(P1 p1, P2 p2, P3 p3);
}
