package pl.pelbenix.pwr.scoring;

import pl.pelbenix.pwr.basic.IDoubleOperator;

/**
 * Calculates precision metric
 */
public class Precision implements IDoubleOperator {
	private static final long	serialVersionUID	= 6279689728918717568L;
	
	/**
	 * The counts are set directly or built up one by one with the increase methods. Nothing here
	 * keeps correct at or below retrieved.
	 */
	private int	correct;
	private int	retrieved;
	
	/**
	 * Default constructor, setting correct and retrieved value to 0.
	 */
	public Precision() {
		this(0,0);
	}

	/**
	 * Constructor for 'precision' operator
	 * 
	 * @param correct
	 *            correct recognized elements
	 * @param retrieved
	 *            number of elements that should be recognized, this can be greater than
	 *            exist value
	 */
	public Precision(int correct, int retrieved) {
		this.correct = correct;
		this.retrieved = retrieved;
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
	 * Sets number of elements that should be recognized
	 * 
	 * @param retrieved
	 *            number of elements that should be recognized, this can be greater than
	 *            exist value
	 */
	public void setRetrieved(int retrieved) {
		this.retrieved = retrieved;
	}
	
	/**
	 * Increases number of correct recognized elements
	 */
	public void increaseCorrect() {
		correct++;
	}
	
	/**
	 * Increases number of elements that should be recognized
	 */
	public void increaseRetrieved() {
		retrieved++;
	}
	
	/**
	 * Zero retrieved yields 0 instead of a NaN from 0/0. correct is cast before dividing, so 3 of
	 * 4 gives 0.75, not 0.
	 */
	private float getP() {
		if (retrieved == 0)
			return 0;
		else
			return (float) correct / (float) retrieved;
	}
	
	@Override
	public float applyDouble() {
		return getP();
	}
	
	@Override
	public Float apply() {
		return new Float(applyDouble());
	}
}
