/*
 * Returns the index of the largest bin, not its value. apply boxes that same index as an Integer.
 */
package pl.pelbenix.pwr.histogram.statistic;

import pl.pelbenix.pwr.basic.IIntegerOperator;
import pl.pelbenix.pwr.histogram.IHistogram1D;

/**
 * Find maximal value of a histogram.
 * 
 * 
 */
public class HistogramMaximum implements IIntegerOperator {

	private IHistogram1D histogram;

	public HistogramMaximum(final IHistogram1D histogram) {
		this.histogram = histogram;
	}

	public int applyInt() {
		int binCount = histogram.getBinCount();
		int max = 0;
		double value = 0;
		for (int i = 0; i < binCount; i++) {
			// The strict comparison keeps the first of several equal maxima. If no bin is
			// positive, the result stays at 0.
			if (histogram.getValue(i) > value) {
				value = histogram.getValue(i);
				max = i;
			}
		}
		return max;
	}

	public Integer apply() {
		return new Integer(applyInt());
	}
}
