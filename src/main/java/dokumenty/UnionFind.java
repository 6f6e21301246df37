package dokumenty;

public class UnionFind
{
	private int[] parrent;
	
	public UnionFind(int groups)
	{
		parrent = new int[groups];
		for(int i=0; i<parrent.length; i++)
			parrent[i] = i;
	}
	
	public void union(int i, int j)
	{
		int iPar = find(i);
		int jPar = find(j);
		if(iPar != jPar)
		{
			if(iPar < jPar)
				parrent[jPar] = iPar;
			else
				parrent[iPar] = jPar;
		}
	}
	
	public int find(int i)
	{
		if(parrent[i]==i)
			return i;
		else
		{
			parrent[i] = find(parrent[i]);
			return parrent[i];
		}
	}
	
	public int setSize(int i)
	{
		int set = find(i);
		int counter = 0;
		for(int j=0; j<parrent.length; j++)
			if(set==find(j))
				counter++;
		return counter;
	}
}
