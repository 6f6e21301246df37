/*
 * Declares an empty class with no fields or methods.
 */
package welrero;

public class ProstyOCR {

}
