/*
 * Holds a three-dimensional grid of float bins whose sizes are fixed at construction, with every
 * bin starting at 0.0. setValue overwrites a bin, while addValue accumulates into it, so counting
 * works through repeated addValue calls on the same indices.
 */
package pl.pelbenix.pwr.histogram.model;

import pl.pelbenix.pwr.histogram.IHistogram3D;

/**
 * Simple 3D histogram based on 3D array.
 * */
public class Simple3DHistogram implements IHistogram3D {

	private static final long serialVersionUID = 3250123984486083513L;
	private int dimension1;
	private int dimension2;
	private int dimension3;

	/**
	 * Indexed as [dim1][dim2][dim3]. An index outside a dimension's range raises
	 * ArrayIndexOutOfBoundsException.
	 */
	private float[][][] data;

	public Simple3DHistogram(final int dim1, final int dim2, final int dim3) {
		dimension1 = dim1;
		dimension2 = dim2;
		dimension3 = dim3;
		data = new float[dimension1][dimension2][dimension3];
	}

	/** {@inheritDoc} */
	public void addValue(final int dim1Bin, final int dim2Bin, final int dim3Bin, final float value) {
		// Adds to the stored amount rather than replacing it. For example, two calls adding 1.5 to
		// a fresh bin leave 3.0.
		data[dim1Bin][dim2Bin][dim3Bin] += value;
	}

	/** {@inheritDoc} */
	public int getDim1BinCount() {
		return dimension1;
	}

	/** {@inheritDoc} */
	public int getDim2BinCount() {
		return dimension2;
	}

	/** {@inheritDoc} */
	public int getDim3BinCount() {
		return dimension3;
	}

	/** {@inheritDoc} */
	public float getValue(final int dim1Bin, final int dim2Bin, final int dim3Bin) {
		return data[dim1Bin][dim2Bin][dim3Bin];
	}

	/** {@inheritDoc} */
	public void setValue(final int dim1Bin, final int dim2Bin, final int dim3Bin, final float value) {
		data[dim1Bin][dim2Bin][dim3Bin] = value;
	}

}
