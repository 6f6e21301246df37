package pl.pelbenix.pwr.annotation.annotators;

/**
 * The function interface
 * 
 */
public interface IFunction {

    /**
     * Get the value of the function
     * 
     * @param x
     *            - the point in which the function is evaluated
     * @return the value of the function
     */
    double value(double[] x);

    /**
     * Get the gradient of the function
     * 
     * @param x
     *            - the point in which the gradient is evaluated
     * @return the gradient (as a vector)
     */
    double[] grad(double[] x);

    /**
     * Fix the solution - if the solution falls out of range, adjust it.
     * 
     * @param x
     *            - the point to be fixed
     * @return the fixed point
     */
    double[] fix(double[] x);
}
