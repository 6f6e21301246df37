/*
 * Stand-in for the numericalMethods library's function interface, which no
 * registry serves: a function whose parameters are a double array.
 */
package numericalMethods.function;

public interface nmDoubleArrayParametrized {

	int getDoubleArrayParameterLength();

	void setDoubleArrayParameter(double[] p, int offset);
}
