/*
 * Complete graph over the rows of data, where each edge weight is computed on demand by applying
 * the IDistance to the two row vectors; nothing is precomputed or cached, so every weight query
 * recomputes the distance.
 */
package pl.pelbenix.pwr.graph.model;

import java.io.Serializable;

import pl.pelbenix.pwr.graph.IGraphEdgeIterator;
import pl.pelbenix.pwr.graph.INonDirectedGraph;
import pl.pelbenix.pwr.vector.distance.IDistance;

/**
 * Class describing Full Graph (graph containing all possible
 * edges (the graph is fully conected)
 * with vector distance expressed by IDistance object
 * 
 * @see IDistance
 *
 */
public class VectorDistanceFullGraph 
implements INonDirectedGraph, Serializable {

	private static final long serialVersionUID = 791836203601444976L;
	
	/**
	 * Row i is the vector of node i.
	 */
	private float[][] data;
	private IDistance distance;
	
	public VectorDistanceFullGraph(float[][] data, IDistance distance) {
		this.data = data;
		this.distance = distance;
	}
	
	@Override
	public double getEdgeWeight(int nodeA, int nodeB) {
		return distance.dist(data[nodeA], data[nodeB]);
	}

	@Override
	public int getNumberOfNodes() {
		return data.length;
	}

	/**
	 * Every pair is joined, including a node with itself.
	 */
	@Override
	public boolean hasEdge(int nodeA, int nodeB) {
		return true;
	}

	/**
	 * Counts ordered pairs including self-pairs: 3 vectors give 3*3 = 9.
	 */
	@Override
	public int getNumberOfEdges() {
		return data.length*data.length;
	}
	
	/**
	 * Advances an index up to the outer graph's edge count, so a full walk takes n*n steps.
	 */
	class EdgeIterator
	implements IGraphEdgeIterator {
		
		private int current = 0;

		@Override
		public int getNodeA() {
			// TODO: implement
			return 0;
		}

		@Override
		public int getNodeB() {
			// TODO: implement
			return 0;
		}

		@Override
		public double getWeight() {
			// TODO: implement
			return 0.0;
		}

		@Override
		public boolean hasEdge() {
			if (current < getNumberOfEdges())
				return true;
			else
				return false;
		}

		@Override
		public void moveToNext() {
			current++;
		}
		
	}

	@Override
	public IGraphEdgeIterator edgeIterator() {
		return new EdgeIterator();
	}

}
