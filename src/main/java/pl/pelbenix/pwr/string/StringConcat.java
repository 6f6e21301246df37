package pl.pelbenix.pwr.string;

import pl.pelbenix.pwr.IOperator;

/**
 * Concatenates two strings.
 */
public class StringConcat implements IOperator<String> {
	
	private static final long serialVersionUID = 2090555890151285577L;
	
	/** First string. */
	private String string1;
	
	/** Second string. */
	private String string2;
	
	/**
	 * Builds functor with two strings to concatenate. 
	 * @param string1 first string.
	 * @param string2 second string.
	 */
	public StringConcat(String string1, String string2) {
		this.string1 = string1;
		this.string2 = string2;
	}
	
	/**
	 * Replaces first string.
	 * @param value first string.
	 */
	public void setString1(String value) {
		this.string1 = value;
	}
	
	/**
	 * Replaces second string.
	 * @param value second string.
	 */
	public void setString2(String value) {
		this.string2 = value;
	}
	
	/**
	 * Concatenates two strings.
	 * @return concatenated strings.
	 */
	@Override
	public String apply() {
		// Java string concatenation appends a null field as the text "null", so "ab" and null give
		// "abnull" and nothing is thrown.
		return string1+string2;
	}
}
