/*
 * Builds a minimum spanning tree with Prim's algorithm, seeded at node 0, and returns it as a new
 * FixedNodeNonDirectedGraph with n nodes and one undirected edge added per step, n-1 in all. It
 * makes O(n^2) weight queries, which suits dense graphs such as a full distance graph.
 */
package pl.pelbenix.pwr.graph.algo;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.graph.INonDirectedGraph;
import pl.pelbenix.pwr.graph.model.FixedNodeNonDirectedGraph;

public class PrimMST 
implements IOperator1P<FixedNodeNonDirectedGraph, INonDirectedGraph> {
	
	@Override
	public FixedNodeNonDirectedGraph apply(INonDirectedGraph graph) {
		int n = graph.getNumberOfNodes();
		
		FixedNodeNonDirectedGraph output = new FixedNodeNonDirectedGraph(n);
		
		double[] dist = new double[n];
		int[] neigh = new int[n];
		boolean[] inTree = new boolean[n];
		
		/* initializing empty MST tree
		 * inserting node 0 into the tree
		 */
		for (int i=0; i<n; i++) {
			// dist[i] is the cheapest known edge from node i to the tree and neigh[i] its tree
			// endpoint; at first the tree is node 0 alone.
			dist[i] = graph.getEdgeWeight(0, i);
			neigh[i] = 0;
		}
		
		for (int i=1; i<n; i++) {
			
			if ((i % 1000) == 0)
				System.out.println("   Processing node " + i + " of " + n + "...");
			
			int closest = -1;
			double minDist = Double.MAX_VALUE;
			
			// Node 0 is skipped because it is the seed; inTree[0] is never set.
			for (int j=1; j<n; j++)
				if (!inTree[j] && dist[j] < minDist) {
					closest = j;
					minDist = dist[j];
				}
			
			output.addEdge(neigh[closest], closest, graph.getEdgeWeight(neigh[closest], closest));
			inTree[closest] = true;
			
			// Updates each node's cheapest link now that closest has joined; nodes already in the
			// tree are excluded by inTree when picking.
			for (int j=1; j<n; j++) {
				double d = graph.getEdgeWeight(j, closest);
				
				if (d < dist[j]) {
					dist[j] = d;
					neigh[j] = closest;
				}
			}
		}
				
		return output;
	}

}
