/*
 * Stand-in for the numericalMethods library's function interface, which no
 * registry serves: a function with a double value.
 */
package numericalMethods.function;

public interface nmDoubleValued {

	double getDoubleValue();
}
