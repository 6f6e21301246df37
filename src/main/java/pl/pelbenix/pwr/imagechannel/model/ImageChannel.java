/*
 * Stores one image plane as a flat row-major float array with a fixed width and height, plus a
 * minimum and maximum that are only stored and returned. The coordinate accessors map (x, y), or a
 * two-element position, to the flat index x + width*y. The three getValue/setValue forms therefore
 * address the same array.
 */
package pl.pelbenix.pwr.imagechannel.model;

import java.util.Arrays;

import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class ImageChannel implements IImageChannel {
	private static final long serialVersionUID = -2314468080041485971L;
	private int sizeX;
	private int sizeY;
	/**
	 * New float arrays start at 0, so a fresh channel is all zeros. getRaster hands out this same
	 * array, so writes made through it change the channel.
	 */
	private float[] values;
	private int[] size;
	private float minimum;
	private float maximum;
	
	public ImageChannel(int x, int y) {
		this(x, y, 0.0f, 1.0f);
	}
	
	/**
	 * Reads size[0] as the width and size[1] as the height, which matches the layout getSize
	 * returns.
	 */
	public ImageChannel(int[] size) {
		this(size[0], size[1]);
	}
	
	public ImageChannel(int x, int y, float minimum, float maximum) {
		this.sizeX = x;
		this.sizeY = y;
		this.values = new float[this.sizeX*this.sizeY];
		this.size = new int[] { this.sizeX, this.sizeY };
		this.minimum = minimum;
		this.maximum = maximum;
	}
	
	@Override
	public final float getMinimumValue() {
		return this.minimum;
	}
	
	@Override
	public final float getMaximumValue() {
		return this.maximum;
	}
	
	@Override
	public final int getIndex(int x, int y) {
		return x + this.sizeX * y;
	}
	
	@Override
	public final int getIndex(int[] position) {
		return position[0] + this.sizeX * position[1];
	}
	
	@Override
	public final int[] getSize() {
		return this.size;
	}
	
	@Override
	public final int getXSize() {
		return this.sizeX;
	}
	
	@Override
	public final int getYSize() {
		return this.sizeY;
	}
	
	@Override
	public final float getValue(int x, int y) {
		return this.values[this.getIndex(x, y)];
	}
	
	@Override
	public final void setValue(int x, int y, float value) {
		this.values[this.getIndex(x, y)] = value;
	}
	
	@Override
	public final float getValue(int[] position) {
		return this.values[this.getIndex(position)];
	}
	
	@Override
	public final void setValue(int[] position, float value) {
		this.values[this.getIndex(position)] = value;
	}
	
	@Override
	public final int getMaxIndex() {
		return this.values.length;
	}
	
	@Override
	public final float getValue(int index) {
		return this.values[index];
	}
	
	@Override
	public final void setValue(int index, float value) {
		this.values[index] = value;
	}
	
	@Override
	public final boolean inRange(int x, int y) {
		if (x>=0 && y>=0 && x<this.sizeX && y<this.sizeY)
			return true;
		return false;
	}
	
	@Override
	public final boolean inIndexRange(int index) {
		if (index>=0 && index<this.getMaxIndex())
			return true;
		return false;
	}
	
	@Override
	public final void reset() {
		Arrays.fill(this.values, 0);
	}
	
	@Override
	public final float[] getRaster() {
		return this.values;
	}
	
	@Override
	public String toString() {
		return new StringBuilder().append("ImageChannel[").append(this.getXSize()).append(", ").append(this.getYSize()).append("]").toString();
	}
}
