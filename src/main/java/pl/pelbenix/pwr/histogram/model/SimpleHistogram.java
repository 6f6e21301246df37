/*
 * Keeps a one-dimensional histogram as a double array whose length is the bin count. The length is
 * fixed at construction, and bins start at 0.0 and are overwritten through setValue.
 */
package pl.pelbenix.pwr.histogram.model;

import pl.pelbenix.pwr.histogram.IHistogram1D;

/**
 * Simple implementation of histogram model
 * */
public class SimpleHistogram implements IHistogram1D {

	private static final long serialVersionUID = -3633753837699387564L;
	private double[] data;

	public SimpleHistogram(final int bins) {
		data = new double[bins];
	}

	/** {@inheritDoc} */
	public int getBinCount() {
		return data.length;
	}

	/** {@inheritDoc} */
	public double getValue(final int bin) {
		return data[bin];
	}

	/** {@inheritDoc} */
	public void setValue(final int bin, final double value) {
		data[bin] = value;
	}

}
