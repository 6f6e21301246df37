package pl.pelbenix.pwr.retrieval.distance.local.irm;

/**
 * Implementations fill significanceMatrix in place; the shown ones also consume p1 and p2.
 */
public interface IIRMIterator {
	
	/**
	 * iterate to find partial solution
	 * 
	 * @param distanceMatrix
	 * @param significanceMatrix
	 * @param p1
	 * @param p2
	 */
	public void iterate(double[][] distanceMatrix, double[][] significanceMatrix, double[] p1, double[] p2);

}
