/*
 * Defines a two-dimensional histogram as a grid of float bins addressed by two indices, with a bin
 * count for each dimension.
 */
package pl.pelbenix.pwr.histogram;

import java.io.Serializable;

/**
 * An interface to 2-dimensional histograms
 * 
 */
public interface IHistogram2D extends Serializable {
	public int getDim1BinCount();
	public int getDim2BinCount();
	
	public float getValue(int index1,int index2);	
	public void setValue(int index1, int index2, float value);
}
