/*
 * Read-only cursor over a graph's edges: read the current edge while hasEdge is true, then call
 * moveToNext.
 */
package pl.pelbenix.pwr.graph;

public interface IGraphEdgeIterator {
	
	public int getNodeA();
	public int getNodeB();
	public double getWeight();
	public boolean hasEdge();
	public void moveToNext();

}
