package pl.pelbenix.pwr.scattergram;

/**
 * Generic interface represents scattergram. Scattergram is basically N-dimensional array
 * of double values.
 */
public interface IScattergram {
	/**
	 * Get scattergram dimension
	 * @return scattergram dimension array, n'th value is size of dimension n-1
	 */
	public int[] getDimension();
	
	/**
	 * Set value for given point
	 * @param pos point coordinates
	 * @param value value
	 */
	public void setValue(int[] pos, double value);
	
	/**
	 * Get value for given point
	 * @param pos point coordinates
	 * @return point value, for not initialised values should return 0
	 */
	public double getValue(int[] pos);
}
