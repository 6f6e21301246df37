/*
 * Splits a data set into N folds by index modulo N: fold k tests the indexes where i % N == k and
 * trains on all the others.
 */
package pl.pelbenix.pwr.dataset.splits;

import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.dataset.IDataSet;
import pl.pelbenix.pwr.vector.basic.IntegerListToArray;

public class NCrossValidation implements ISplitProvider {
	private IDataSet dataSet;

	private int N;

	public NCrossValidation(IDataSet dataSet, int N) {
		this.dataSet = dataSet;
		this.N = N;
	}

	@Override
	public int getSplitCount() {
		return N;
	}

	@Override
	public int[] getTestElements(int split) {
		List<Integer> elements = new ArrayList<Integer>();
		for (int i = 0; i < dataSet.size(); i++) {
			// With size 7 and N 3, split 1 tests [1, 4] and trains on [0, 2, 3, 5, 6]. A split
			// number outside 0..N-1 gets no test elements and trains on everything.
			if (i % N == split) {
				elements.add(i);
			}
		}
		return new IntegerListToArray().apply(elements);
	}

	@Override
	public int[] getTrainingElements(int split) {
		List<Integer> elements = new ArrayList<Integer>();
		for (int i = 0; i < dataSet.size(); i++) {
			if (i % N != split) {
				elements.add(i);
			}
		}
		return new IntegerListToArray().apply(elements);
	}

	@Override
	public String toString() {
		return "NCrossValidation(" + N + ")";
	}
}
