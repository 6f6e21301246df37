/*
 * Prints to standard output the fully qualified class name of whatever method called print. The
 * name is read from the stack trace of a freshly thrown exception.
 */
package pl.pelbenix.pwr.basic;

public class PrintParameters {

	public static void print() {
		try {
			throw new Exception();
		} catch (Exception ex) {
			// frame 1 is the caller of print()
			StackTraceElement element = ex.getStackTrace()[1];

			String className = element.getClassName();
			System.out.println(className);
		}
	}

}
