package pl.pelbenix.pwr.imagechannel;

import java.io.Serializable;

/**
 * The IImageChannel is a two-dimensional collection of numerical values with two basic
 * functions, a function to get the storage size of the collection and a
 * function to perform value changes (a set of getter and setter function)
 */
public interface IImageChannel extends Serializable {

	/**
	 * Get an array that contains the size of the channel. The format is for the moment unspecified
	 * 
	 * @return
	 */
	public int[] getSize();

	/**
	 * Return the width of the channel in pixels
	 * 
	 * @return int
	 */
	public int getXSize();

	/**
	 * Return the height of the channel in pixels
	 * 
	 * @return int
	 */
	public int getYSize();

	/**
	 * Return the minimum pixel value of this channel
	 * 
	 * @return float
	 */
	public float getMinimumValue();

	/**
	 * Return the maximum pixel value of this channel
	 * 
	 * @return float
	 */
	public float getMaximumValue();

	/**
	 * Check if the specified coordinate is within the limits of the channel
	 * 
	 * @param int x
	 * @param int y
	 * @return boolean
	 */
	public boolean inRange(int x, int y);

	/**
	 * Check if the specified index is within the limits of the channel
	 * 
	 * @param int index
	 * @return boolean
	 */
	public boolean inIndexRange(int index);

	/**
	 * Get the index limit of the channel
	 * 
	 * @return int
	 */
	public int getMaxIndex();

	/**
	 * Convert two-dimensional indices into a single index. This function will give a continuous one-dimensional set of indices to match your two dimensional image
	 * 
	 * @param int x
	 * @param int y
	 * @return int
	 */
	public int getIndex(int x, int y);

	/**
	 * Convert an array of two-dimensional indices into a single index. This function will give a continuous one-dimensional set of indices to match your two dimensional image
	 * 
	 * @param int[] position
	 * @return int
	 */
	public int getIndex(int[] position);

	/**
	 * Get the value of the specified pixel
	 * 
	 * @param int x
	 * @param int y
	 */
	public float getValue(int x, int y);

	/**
	 * Set the value of the specified pixel
	 * 
	 * @param int x
	 * @param int y
	 */
	public void setValue(int x, int y, float value);

	/**
	 * Get the value of the specified pixel
	 * 
	 * @param int[] position
	 */
	public float getValue(int[] position);

	/**
	 * Set the value of the specified pixel
	 * 
	 * @param int[] position
	 */
	public void setValue(int[] position, float value);

	/**
	 * Get the value of the specified pixel
	 * 
	 * @param int index
	 */
	public float getValue(int index);

	/**
	 * Set the value of the specified pixel
	 * 
	 * @param int index
	 */
	public void setValue(int index, float value);
	
	/**
	 * Nothing in this interface defines what is reset, so callers cannot assume size or values
	 * survive it.
	 */
	public void reset();
	
	/**
	 * This method gives direct access to underlying structure
	 * of channel to provide unsafe fast access to it
	 * @return
	 */
	public float[] getRaster();

}
