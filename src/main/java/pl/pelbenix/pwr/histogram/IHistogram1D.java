package pl.pelbenix.pwr.histogram;

import java.io.Serializable;

/**
 * An interface to histograms, represents the 1-dimensional histograms
 * 
 */
public interface IHistogram1D extends Serializable {
	/**
	 * Values are doubles, while the 2D and 3D histograms hold floats.
	 */
	public int getBinCount();	
	public double getValue(int index);
	public void setValue(int index,double value);
}
