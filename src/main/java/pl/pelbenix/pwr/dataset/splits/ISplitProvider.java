package pl.pelbenix.pwr.dataset.splits;

/**
 * Interface for providing split lists of data set elements.
 * 
 *
 */
public interface ISplitProvider {
	/**
	 * Splits are numbered from 0 to getSplitCount()-1.
	 */
	public int getSplitCount();
	/**
	 * Both arrays hold dataset indexes.
	 */
	public int[] getTrainingElements(int split);
	public int[] getTestElements(int split);
}
