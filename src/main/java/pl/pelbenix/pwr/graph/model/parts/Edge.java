package pl.pelbenix.pwr.graph.model.parts;

import java.io.Serializable;

/**
 * Weighted edge from node A to node B. Edges between the same nodes are equal,
 * whatever their weight.
 */
public class Edge implements Serializable {

	private static final long serialVersionUID = -6524719834160367702L;

	private int nodeA;
	private int nodeB;
	private double weight;

	public Edge(int nodeA, int nodeB) {
		this(nodeA, nodeB, Double.NaN);
	}

	public Edge(int nodeA, int nodeB, double weight) {
		this.nodeA = nodeA;
		this.nodeB = nodeB;
		this.weight = weight;
	}

	public int getNodeA() {
		return nodeA;
	}

	public int getNodeB() {
		return nodeB;
	}

	public double getWeight() {
		return weight;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Edge)) {
			return false;
		}
		Edge edge = (Edge) obj;
		return nodeA == edge.nodeA && nodeB == edge.nodeB;
	}

	@Override
	public int hashCode() {
		return 31 * nodeA + nodeB;
	}
}
