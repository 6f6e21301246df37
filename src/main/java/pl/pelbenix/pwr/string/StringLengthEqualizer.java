package pl.pelbenix.pwr.string;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.system.Consts;

/**
 * Class for sustain equal sizes (based on character length) of some strings, file names for instance. If string length is below 
 * desired one, placeholder characters are inserted while string is cropped from its end if its length is too long.
 */
public class StringLengthEqualizer implements IOperator<String> {
	
	/** String to be processed. */
	private String text;
	
	/** Required length of the string. */
	private int requiredLength;
	
	/**
	 * Builds functor with string and its required length.
	 * @param text string to be processed.
	 * @param requiredLength required length of the string.
	 */
	public StringLengthEqualizer(final String text, final int requiredLength) {
		this.text = text;
		this.requiredLength = requiredLength;
	}
	
	/**
	 * Processes the string crop from end or inserts placeholders at beginning.
	 * @return processed string. 
	 */
	@Override
	public String apply() {
		String output;
		int delta, textLength = text.length();
		output = text;
		// Crops from the end, so "abcdef" with length 4 gives "abcd". A negative required length
		// makes substring throw.
		if(textLength > requiredLength) output = output.substring(0, requiredLength);
		// Delta is negative after cropping, so the loop below pads only short input. "ab" with
		// length 4 gets two leading blanks.
		delta = requiredLength - textLength; 
		while(delta > 0) {output = Consts.BLANK+output; delta--;};
		return output;
	}

}
