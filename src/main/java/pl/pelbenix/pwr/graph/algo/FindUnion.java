/*
 * Labels connected components with union-find: every edge merges its endpoints' sets, then each
 * entry is replaced by its root, so two nodes share a label exactly when they are connected.
 */
package pl.pelbenix.pwr.graph.algo;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.graph.IGraphEdgeIterator;
import pl.pelbenix.pwr.graph.INonDirectedGraph;

public class FindUnion 
implements IOperator1P<int[], INonDirectedGraph> {
	
	/**
	 * Path compression: every node on the way is repointed straight at the root.
	 */
	private int find(int x, int[] set) {
		if (x == set[x])
			return x;
		else {
			set[x] = find(set[x], set);
			return set[x];
		}
	}

	private void union(int x, int y, int[] set) {
		int xRoot = find(x, set);
		int yRoot = find(y, set);
		
		set[xRoot] = yRoot;
	}

	@Override
	public int[] apply(INonDirectedGraph graph) {
		int[] set = new int[graph.getNumberOfNodes()];
		for (int i=0; i<set.length; i++)
			set[i] = i;
		
		IGraphEdgeIterator iterator = graph.edgeIterator();
		while (iterator.hasEdge()) {
			int nodeA = iterator.getNodeA();
			int nodeB = iterator.getNodeB();
			
			union(nodeA, nodeB, set);
			
			iterator.moveToNext();
		}
		
		// Flattens so each entry holds its root; e.g. edges (0,1),(1,2) leave [1,2,2] after the
		// unions and [2,2,2] here.
		for (int i=0; i<set.length; i++)
			set[i] = find(i, set);
		
		return set;
	}

}
