/*
 * Undirected graph with nodes indexed from zero, queried by node pair or through an edge iterator.
 */
package pl.pelbenix.pwr.graph;

public interface INonDirectedGraph {
	
	public int getNumberOfNodes();
	public int getNumberOfEdges();
	public boolean hasEdge(int nodeA, int nodeB);
	public double getEdgeWeight(int nodeA, int nodeB);
	public IGraphEdgeIterator edgeIterator();

}
