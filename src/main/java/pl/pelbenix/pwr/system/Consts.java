package pl.pelbenix.pwr.system;

/**
 * Class with common used constants and definitions. 
 */
public class Consts {
	
	/** String representation of dot. */
	public static String DOT = ".";
	
	/** Empty string. */
	public static String EMPTY = "";
	
	/** String representation of blank space. */ 
	public static String BLANK = " ";
	
	/** String representation of new line. */
	public static String NEW_LINE = "\r\n";
}
