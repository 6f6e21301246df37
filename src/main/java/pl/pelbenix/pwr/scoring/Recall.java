package pl.pelbenix.pwr.scoring;

import pl.pelbenix.pwr.basic.IDoubleOperator;

/**
 * Calculates recall metric
 */
public class Recall implements IDoubleOperator {
	private static final long	serialVersionUID	= -8833526181200325331L;
	
	/**
	 * expected holds the count the constructor receives as exist.
	 */
	private int	correct;
	private int	expected;
	
	/**
	 * Default constructor, setting correct and expected value to 0.
	 */
	public Recall() {		
		this(0,0);
	}
	
	/**
	 * Constructor for 'recall' operator
	 * 
	 * @param correct
	 *            correct recognized elements
	 * @param exist
	 *            number of elements that truely exists in vocabulary
	 */
	public Recall(int correct, int exist) {
		this.correct = correct;
		this.expected = exist;
	}
	
	/**
	 * Sets number of correct recognized elements
	 * 
	 * @param correct
	 *            correct recognized elements
	 */
	public void setCorrect(int correct) {
		this.correct = correct;
	}
	
	/**
	 * Sets number of elements that truely exists in vocabulary
	 * 
	 * @param expected
	 *            number of elements that truely exists in vocabulary
	 */
	public void setExpected(int expected) {
		this.expected = expected;
	}
	
	/**
	 * Increases number of correct recognized elements
	 */
	public void increaseCorrect() {
		correct++;
	}
	
	/**
	 * Increases number of elements that truely exists in vocabulary
	 */
	public void increaseExpected() {
		expected++;
	}
	
	/**
	 * Zero expected yields 0 instead of a NaN from 0/0. correct is cast before dividing, so 1 of 4
	 * gives 0.25, not 0.
	 */
	private float getR() {
		if (expected == 0)
			return 0;
		else
			return (float) correct / (float) expected;
	}
	
	@Override
	public float applyDouble() {
		return getR();
	}
	
	@Override
	public Float apply() {
		return new Float(applyDouble());
	}
}
