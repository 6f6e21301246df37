/*
 * Defines a three-dimensional histogram of float bins addressed by three indices: addValue adds to
 * a bin, while setValue overwrites it.
 */
package pl.pelbenix.pwr.histogram;

import java.io.Serializable;

/**
 * An interface to 3-dimensional histograms
 * 
 */
public interface IHistogram3D extends Serializable {	
	public int getDim1BinCount();
	public int getDim2BinCount();
	public int getDim3BinCount();
	
	public float getValue(int i,int j,int k);
	public void addValue(int i,int j,int k,float value);
	public void setValue(int i,int j,int k,float value);
}
