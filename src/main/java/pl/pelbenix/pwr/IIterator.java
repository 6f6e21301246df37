package pl.pelbenix.pwr;

/**
 * Not necessarily an iterator. It should be an iterator if used iteratively.
 * Otherwise indices have innovative meaning and can be reinterpreted as
 * walkpaths, random values indices etc.
 *
 */
public interface IIterator<T> {
    /**
     * Resets iterator to the first element
     */
    void reset();

    /**
     * Moves index to the next.
     * @return index value after action
     */
    int next();

    /**
     *
     * @return current index (can be negative)
     */
    int index();
}
