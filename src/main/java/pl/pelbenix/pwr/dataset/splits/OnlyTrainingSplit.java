/*
 * Provides a single split that uses every element of the data set for training and none for
 * testing.
 */
package pl.pelbenix.pwr.dataset.splits;

import pl.pelbenix.pwr.dataset.IDataSet;

public class OnlyTrainingSplit implements ISplitProvider {
	private IDataSet dataSet;

	public OnlyTrainingSplit(IDataSet dataSet) {
		this.dataSet = dataSet;
	}

	@Override
	public int getSplitCount() {
		return 1;
	}

	@Override
	public int[] getTestElements(int split) {
		// The split argument is ignored, so every split number gets the same empty test set and
		// full training set.
		return new int[0];
	}

	@Override
	public int[] getTrainingElements(int split) {
		int[] indexes = new int[dataSet.size()];
		for (int i = 0; i < dataSet.size(); i++) {
			indexes[i] = i;
		}
		return indexes;
	}

	@Override
	public String toString() {
		return "OnlyTrainingSplit";
	}
}
