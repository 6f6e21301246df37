package pl.pelbenix.pwr;

/**
 * Interface describing generic operator with one parameter.
 * @param <P1> first parameter
 */
public interface IOperator1P<T, P1> {

    /**
     * Maps a single source value of type P1 to a result T.
     */
    public T apply(P1 source);

}
