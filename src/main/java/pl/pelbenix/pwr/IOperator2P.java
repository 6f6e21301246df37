package pl.pelbenix.pwr;

/**
 * Interface of operator with two parameters.
 * @param <P1> first parameter
 * @param <P2> second parameter
 */
public interface IOperator2P<T, P1, P2> {
    /**
     * Execution
     * @param p1 parameter
     * @param p2 parameter
     * @return result
     */
    public T apply(P1 p1, P2 p2);
}
