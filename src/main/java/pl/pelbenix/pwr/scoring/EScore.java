package pl.pelbenix.pwr.scoring;

import pl.pelbenix.pwr.basic.IDoubleOperator;

/**
 * Calculates extended f-measure.
 * 
 *
 */
public class EScore implements IDoubleOperator {
	private static final long	serialVersionUID	= -2738770158640879042L;
	
	private int	correct;
	private int	retrieved;
	private int	exist;
	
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
	 * @param exist
	 *            number of elements that truely exists in vocabulary
	 */
	public void setExist(int exist) {
		this.exist = exist;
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
	 * Increases number of elements that truely exists in vocabulary
	 */
	public void increaseExists() {
		exist++;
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
	 * Gets number of elements that should be recognized
	 */
	public int getRetrieved() {
		return retrieved;
	}
	
	/**
	 * Gets number of elements that truely exists in vocabulary
	 */
	public int getExpected() {
		
		return exist;
	}
	
	/**
	 * Precision: correct over retrieved, or 0 when nothing was retrieved, so no division by zero.
	 */
	private float getP() {
		if (retrieved == 0)
			return 0;
		else
			return (float) correct / (float) retrieved;
	}
	
	/**
	 * Recall: correct over exist, or 0 when nothing exists.
	 */
	private float getR() {
		if (exist == 0)
			return 0;
		else
			return (float) correct / (float) exist;
	}
	
	/**
	 * E is 1 minus the harmonic mean of precision and recall. For example, p = 0.5 and r = 1 give
	 * 1/p + 1/r = 3, a mean of 2/3 and E = 1/3. Either value being 0 gives 1, the worst score.
	 */
	private float getE() {
		float p = getP();
		float r = getR();
		
		if (p == 0 || r == 0)
			return 1;
		else
			return 1 - 2 / (1 / p + 1 / r);
	}
	
	
	@Override
	public float applyDouble() {
		return getE();
	}
	
	@Override
	public Float apply() {
		return new Float(applyDouble());
	}
}
