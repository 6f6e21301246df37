/*
 * Checks shortest paths from one source and a Prim minimum spanning tree on an undirected graph
 * with a fixed number of nodes, plus edge removal. In the shared four-node graph, the direct 0-2
 * edge of weight 5 loses to the two-step route through node 1, which costs 2.
 */
package pl.pelbenix.pwr.graph;

import static org.junit.Assert.*;

import org.junit.Test;

import pl.pelbenix.pwr.basic.Pair;
import pl.pelbenix.pwr.graph.algo.DijkstraShortestPath;
import pl.pelbenix.pwr.graph.algo.PrimMST;
import pl.pelbenix.pwr.graph.model.FixedNodeNonDirectedGraph;
import pl.pelbenix.pwr.graph.model.VectorDistanceFullGraph;
import pl.pelbenix.pwr.vector.distance.EuclideanDistance;

public class GraphTest {

	/** 0-1 (1), 1-2 (1), 0-2 (5), 2-3 (2). */
	private static FixedNodeNonDirectedGraph graph() {
		FixedNodeNonDirectedGraph graph = new FixedNodeNonDirectedGraph(4);
		graph.addEdge(0, 1, 1);
		graph.addEdge(1, 2, 1);
		graph.addEdge(0, 2, 5);
		graph.addEdge(2, 3, 2);
		return graph;
	}

	@Test
	public void dijkstraShortestPaths() {
		Pair<int[], double[]> result = new DijkstraShortestPath().apply(graph(), 0);
		// Node 3 is reached as 0-1-2-3 at a cost of 1+1+2 = 4, and the predecessor of the source
		// is -1.
		assertArrayEquals(new double[] { 0, 1, 2, 4 }, result.getSecond(), 1e-9);
		assertArrayEquals(new int[] { -1, 0, 1, 2 }, result.getFirst());
	}

	@Test
	public void primMinimumSpanningTreeDropsHeavyEdge() {
		float[][] points = { { 0 }, { 1 }, { 2 }, { 4 } };
		// Points at 0, 1, 2 and 4 on a line give edge weights equal to their gaps, so the tree
		// keeps the neighbouring gaps 1, 1 and 2 and drops 0-2.
		FixedNodeNonDirectedGraph tree = new PrimMST().apply(new VectorDistanceFullGraph(points, new EuclideanDistance()));
		assertTrue(tree.hasEdge(0, 1) && tree.hasEdge(1, 2) && tree.hasEdge(2, 3));
		assertFalse(tree.hasEdge(0, 2));
		// The weight reads the same with the nodes given in reverse order.
		assertEquals(2, tree.getEdgeWeight(3, 2), 0);

		FixedNodeNonDirectedGraph graph = graph();
		graph.removeEdge(2, 0);
		assertFalse(graph.hasEdge(0, 2));
		// Removing (2,0) also clears (0,2), and a missing edge reports NaN as its weight.
		assertTrue(Double.isNaN(graph.getEdgeWeight(0, 2)));
	}
}
