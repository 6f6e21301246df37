/*
 * Stores a fixed grid of float bins addressed by two indices. Sizes are set once in the
 * constructor, and every bin starts at 0.0 and is only ever overwritten.
 */
package pl.pelbenix.pwr.histogram.model;

import pl.pelbenix.pwr.histogram.IHistogram2D;

/**
 * Simple 2D histogram based on 2D array.
 * @see IHistogram2D
 * */
public class Simple2DHistogram implements IHistogram2D {

	private static final long serialVersionUID = 7695216342297111360L;
	/**
	 * Indexed as [bin1][bin2]. An index outside 0..size-1 raises ArrayIndexOutOfBoundsException.
	 */
	private float[][] data;
	private int sizeDim1;
	private int sizeDim2;

	public Simple2DHistogram(final int sizeDim1, final int sizeDim2) {
		this.sizeDim1 = sizeDim1;
		this.sizeDim2 = sizeDim2;
		data = new float[sizeDim1][sizeDim2];
	}

	public int getDim1BinCount() {
		return sizeDim1;
	}

	public int getDim2BinCount() {
		return sizeDim2;
	}

	public float getValue(final int bin1, final int bin2) {
		return data[bin1][bin2];
	}

	public void setValue(final int bin1, final int bin2, final float value) {
		data[bin1][bin2] = value;
	}

}
