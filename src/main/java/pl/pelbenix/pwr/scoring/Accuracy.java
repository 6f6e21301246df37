package pl.pelbenix.pwr.scoring;

import pl.pelbenix.pwr.basic.IDoubleOperator;

/**
 * Calculates 'accuracy' metric: number of correctly tagged words divided by number of all
 * words
 * 
 *
 */
public class Accuracy implements IDoubleOperator {
	/**
	 * Double assignment: correct is cast to float before dividing, so 3 of 4 gives 0.75, not 0.
	 */
	private static final long	serialVersionUID	= -5646723560281402761L;
	
	private int	total;
	private int	correct;
	
	/**
	 * Constructor for 'accuracy' operator
	 * 
	 * @param correct
	 *            number of correctly tagged words
	 * @param total
	 *            number all words (including ones that could be wrong tagged)
	 */
	public Accuracy(int correct, int total) {
		this.correct = correct;
		this.total = total;
	}
	
	/**
	 * Sets number of correctly tagged words
	 * 
	 * @param correct
	 *            correctly tagged words
	 */
	public void setCorrect(int correct) {
		this.correct = correct;
	}
	
	/**
	 * Sets number all words (number of tagged words)
	 * 
	 * @param total
	 *            number all words
	 */
	public void setTotal(int total) {
		this.total = total;
	}
	
	@Override
	public float applyDouble() {
		// A total of zero yields 0 instead of a NaN from 0/0.
		return total == 0 ? 0f : (float) correct / total;
	}
	
	@Override
	public Float apply() {
		return new Float(applyDouble());
	}
}
