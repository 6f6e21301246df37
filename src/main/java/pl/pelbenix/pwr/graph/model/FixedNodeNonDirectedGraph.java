/*
 * Undirected graph with a fixed node count whose edges live in a list, each undirected edge stored
 * as two Edge entries, one per direction. Lookups build an Edge key and search the list linearly,
 * relying on Edge's equality, so hasEdge, getEdgeWeight and removeEdge cost O(E). Because of the
 * doubling, getNumberOfEdges and the iterator count and visit each added edge twice.
 */
package pl.pelbenix.pwr.graph.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.graph.IGraphEdgeIterator;
import pl.pelbenix.pwr.graph.INonDirectedGraph;
import pl.pelbenix.pwr.graph.model.parts.Edge;

public class FixedNodeNonDirectedGraph
implements INonDirectedGraph, Serializable {

	private static final long serialVersionUID = 1456162607754849080L;
	
	private int nodes;
	private List<Edge> edges;
	
	public FixedNodeNonDirectedGraph(int nodes) {
		this.nodes = nodes;
		
		this.edges = new ArrayList<Edge>();
	}
	
	/**
	 * Returns NaN when no edge joins the pair.
	 */
	public double getEdgeWeight(int nodeA, int nodeB) {
		Edge edge = new Edge(nodeA, nodeB);
		
		int index = edges.indexOf(edge);
		if (index >= 0)
			return edges.get(index).getWeight();
		else
			return Double.NaN;
	}

	public int getNumberOfNodes() {
		return nodes;
	}

	public boolean hasEdge(int nodeA, int nodeB) {
		Edge edge = new Edge(nodeA, nodeB);
		
		return edges.contains(edge);
	}

	public int getNumberOfEdges() {
		return edges.size();
	}
	
	public Edge getEdge(int i) {
		return edges.get(i);
	}

	/**
	 * Stores both directions so queries succeed in either order; calling it again for the same
	 * pair adds two more entries.
	 */
	public void addEdge(int nodeA, int nodeB, double length) {
		edges.add(new Edge(nodeA, nodeB, length));
		edges.add(new Edge(nodeB, nodeA, length));
	}
	
	/**
	 * List.remove drops only the first matching entry in each direction.
	 */
	public void removeEdge(int nodeA, int nodeB) {
		edges.remove(new Edge(nodeA, nodeB));
		edges.remove(new Edge(nodeB, nodeA));
	}
	
	/**
	 * Walks the outer graph's live edge list by index, so edges added during a walk are also
	 * visited.
	 */
	class EdgeIterator
	implements IGraphEdgeIterator {
		
		private int current = 0;

		@Override
		public int getNodeA() {
			return edges.get(current).getNodeA();
		}

		@Override
		public int getNodeB() {
			return edges.get(current).getNodeB();
		}

		@Override
		public double getWeight() {
			return edges.get(current).getWeight();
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
