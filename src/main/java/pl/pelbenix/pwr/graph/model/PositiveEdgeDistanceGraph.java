/*
 * Graph view over a square distance matrix used as given: the node count is its row count and
 * weights are read straight from it.
 */
package pl.pelbenix.pwr.graph.model;

import pl.pelbenix.pwr.graph.IGraphEdgeIterator;
import pl.pelbenix.pwr.graph.INonDirectedGraph;

public class PositiveEdgeDistanceGraph 
implements INonDirectedGraph {
	
	private double[][] distanceMatrix;
	
	public PositiveEdgeDistanceGraph(double[][] distanceMatrix) {
		this.distanceMatrix = distanceMatrix;
	}

	@Override
	public IGraphEdgeIterator edgeIterator() {
		// TODO: implement edgeIterator method
		return null;
	}

	@Override
	public double getEdgeWeight(int nodeA, int nodeB) {
		return distanceMatrix[nodeA][nodeB];
	}

	@Override
	public int getNumberOfEdges() {
		// TODO: implement getNumberOfEdges
		return 0;
	}

	@Override
	public int getNumberOfNodes() {
		return distanceMatrix.length;
	}

	/**
	 * Only strictly positive entries count as edges; zero or negative entries mean no edge.
	 */
	@Override
	public boolean hasEdge(int nodeA, int nodeB) {
		if (distanceMatrix[nodeA][nodeB] > 0)
			return true;
		else
			return false;
	}

}
