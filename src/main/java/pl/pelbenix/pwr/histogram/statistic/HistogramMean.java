/*
 * Computes the weighted mean bin position, scaling each index to i / binCount. For non-negative
 * values, the result lies between 0 and 1.
 */
package pl.pelbenix.pwr.histogram.statistic;

import pl.pelbenix.pwr.basic.IDoubleOperator;
import pl.pelbenix.pwr.histogram.IHistogram1D;

/**
 * Calculate mean for a given histogram.
 * 
 * 
 */
public class HistogramMean implements IDoubleOperator {

	private static final long serialVersionUID = -657337277433373620L;
	private IHistogram1D histogram;

	public HistogramMean(final IHistogram1D histogram) {
		this.histogram = histogram;
	}

	public void setHistogram(final IHistogram1D histogram) {
		this.histogram = histogram;
	}

	public float applyDouble() {
		float result = 0;
		float sum = 0;
		// binCount is a float so that i / binCount is a fractional division. For example, 4 bins
		// with all weight in bin 2 give 2/4 = 0.5.
		float binCount = histogram.getBinCount();
		for (int i = 0; i < binCount; i++) {
			sum += histogram.getValue(i);
			result += histogram.getValue(i) * (i / binCount);
		}
		result /= sum;
		return result;
	}

	public Float apply() {
		return new Float(applyDouble());
	}

}
