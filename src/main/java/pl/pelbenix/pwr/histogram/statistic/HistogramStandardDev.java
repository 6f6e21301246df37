/*
 * Computes a weighted spread of bin positions around a supplied mean. Positions are scaled to i /
 * binCount as in HistogramMean, so that class's result is the matching value to pass as mean.
 */
package pl.pelbenix.pwr.histogram.statistic;

import pl.pelbenix.pwr.basic.IDoubleOperator;
import pl.pelbenix.pwr.histogram.IHistogram1D;

/**
 * Calculate standard deviation for a given histogram.
 * 
 * 
 */
public class HistogramStandardDev implements IDoubleOperator {

	private static final long serialVersionUID = -2992471139886991647L;
	private IHistogram1D histogram;
	private float mean;

	public HistogramStandardDev(final IHistogram1D histogram, final float mean) {
		this.histogram = histogram;
		this.mean = mean;
	}

	public void setHistogram(final IHistogram1D histogram) {
		this.histogram = histogram;
	}

	public void setMean(final float mean) {
		this.mean = mean;
	}

	public float applyDouble() {
		float result = 0;
		float sum = 0;
		float binCount = histogram.getBinCount();
		for (int i = 0; i < binCount; i++) {
			sum += histogram.getValue(i);
			float delta = (i / binCount) - mean;
			result += delta * delta * histogram.getValue(i);
		}
		// Squared deviations are weighted by bin values and divided by the total weight minus one
		// before the square root is taken. For example, weight 1 in bins 0 and 2 of 4, with mean
		// 0.25, gives sqrt(0.125 / 1) ≈ 0.354.
		result = (float) Math.sqrt(result / (sum - 1));
		return result;
	}

	public Float apply() {
		return new Float(applyDouble());
	}

}
