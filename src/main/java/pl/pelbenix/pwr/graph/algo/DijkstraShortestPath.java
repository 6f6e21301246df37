/*
 * Computes single-source shortest paths with Dijkstra's algorithm, finding the next node by linear
 * scan rather than a priority queue, so a run costs O(n^2) graph queries. It returns prev, each
 * node's predecessor on its shortest path (-1 for the start and unreachable nodes), paired with
 * dist, the path lengths (infinity where unreachable).
 */
package pl.pelbenix.pwr.graph.algo;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.basic.Pair;
import pl.pelbenix.pwr.graph.INonDirectedGraph;

public class DijkstraShortestPath 
implements IOperator2P<Pair<int[], double[]>, INonDirectedGraph, Integer> {
	
	@Override
	public Pair<int[],double[]> apply(INonDirectedGraph graph, Integer initialNode) {
		// q[v] is true while node v is still unvisited.
		boolean[] q = new boolean[graph.getNumberOfNodes()];
		double[] dist = new double[graph.getNumberOfNodes()];
		int[] prev = new int[graph.getNumberOfNodes()];
		
		for (int v=0; v<graph.getNumberOfNodes(); v++) {
			dist[v] = Double.POSITIVE_INFINITY;
			prev[v] = -1;
		}
		dist[initialNode] = 0;
		for (int v=0; v<graph.getNumberOfNodes(); v++)
			q[v] = true;
		
		boolean queueNotEmpty = true;
		while (queueNotEmpty) {
			int u = -1;
			double uDist = Double.POSITIVE_INFINITY;
			// Picks the unvisited node with the smallest finite distance; unreachable nodes keep
			// infinity and are never picked, so u stays -1 once only they remain.
			for (int i=0; i<graph.getNumberOfNodes(); i++)
				if (dist[i]<uDist && q[i]) {
					u = i;
					uDist = dist[i]; 
				}
			
			if (u == -1)
				// queue is empty
				// break out 
				break;
			
			q[u] = false;
			
			// Relaxes edges to still-unvisited neighbours only; a picked node's distance is
			// treated as final, which holds for non-negative weights.
			for (int v=0; v<graph.getNumberOfNodes(); v++)
				if (graph.hasEdge(v, u) && q[v]) {
					double alt = dist[u] + graph.getEdgeWeight(u, v);
					if (alt < dist[v]) {
						dist[v] = alt;
						prev[v] = u;
					}
				}
			
			queueNotEmpty = false;
			for (int v=0; v<graph.getNumberOfNodes() && !queueNotEmpty; v++)
				if (q[v])
					queueNotEmpty = true;
		}
		
		return new Pair<int[],double[]>(prev, dist);
	}

}
