package pl.pelbenix.pwr.scoring;

import pl.pelbenix.pwr.basic.IDoubleOperator;

/**
 * Calculates 'scoring' metric: number of correctly tagged words...
 */
public class NormalizedScore implements IDoubleOperator {
	private static final long	serialVersionUID	= 3202826840132471941L;
	
	private int		right;
	private int		wrong;
	private int		referenceSize;
	private int		vocabularySize;
	

	/**
	 * Constructor for 'scoring' operator
	 * 
	 * @param right number of rightly tagged words
	 * @param wrong number of wrongly tagged words
	 * @param referenceSize total number of rightly tagged words (the same as word for all words in 
	 * body in original research)
	 * @param vocabularySize   number of possible tags for carriers
	 */
	public NormalizedScore(int right, int wrong, int referenceSize, int vocabularySize) {
		this.right = right;
		this.wrong = wrong;
		this.referenceSize = referenceSize;
		this.vocabularySize = vocabularySize;
	}
	
	/**
	 * Sets number of rightly tagged words (the same as word for all words in body in original
	 * research)
	 * 
	 * @param referenceSize total number of rightly tagged words
	 */
	public void setReferenceSize(int referenceSize) {
		this.referenceSize = referenceSize;
	}
	
	/**
	 * Sets number of correctly tagged words
	 * @param right correctly tagged words
	 */
	public void setRight(int right) {
		this.right = right;
	}
	
	/**
	 * Sets number of possible tags for carriers
	 * @param vocabularySize number of possible tags for carriers
	 */
	public void setVocabularySize(int vocabularySize) {
		this.vocabularySize = vocabularySize;
	}
	
	/**
	 * Sets number of wrongly tagged words
	 * @param wrong wrongly tagged words
	 */
	public void setWrong(int wrong) {
		this.wrong = wrong;
	}
	
	@Override
	public float applyDouble() {
		// A reference size of zero yields 0. Otherwise the result is the share of right tags in
		// the reference minus the share of wrong tags among vocabulary entries outside it. For
		// example, right 8, reference 10, wrong 2 and vocabulary 20 give 0.8 - 0.2 = 0.6.
		if (referenceSize == 0)
			return 0.0f;
		else
		return (float) right / (float) referenceSize - (float) wrong
				/ (float) (vocabularySize - referenceSize);
	}
	
	@Override
	public Float apply() {
		return new Float(applyDouble());
	}
}
