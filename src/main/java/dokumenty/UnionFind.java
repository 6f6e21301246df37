/*
 * Disjoint-set structure over indices 0 to groups-1, with path compression in find and linking by
 * smaller root.
 */
package dokumenty;

public class UnionFind
{
	private int[] parent;
	
	public UnionFind(int groups)
	{
		parent = new int[groups];
		for(int i=0; i<parent.length; i++)
			parent[i] = i;
	}
	
	public void union(int i, int j)
	{
		int iPar = find(i);
		int jPar = find(j);
		if(iPar != jPar)
		{
			// The smaller root becomes the parent, so every set's root is its smallest index.
			if(iPar < jPar)
				parent[jPar] = iPar;
			else
				parent[iPar] = jPar;
		}
	}
	
	public int find(int i)
	{
		if(parent[i]==i)
			return i;
		else
		{
			// Path compression points i straight at the root.
			parent[i] = find(parent[i]);
			return parent[i];
		}
	}
	
	public int setSize(int i)
	{
		int set = find(i);
		int counter = 0;
		// Calls find on every index, so each call costs time linear in the group count.
		for(int j=0; j<parent.length; j++)
			if(set==find(j))
				counter++;
		return counter;
	}
}
