/*
 * Reads a vector drawing saved as a node list and scores how much it looks like a table. The
 * constructor parses the file, splits the nodes into connected components and picks the component
 * with the largest bounding box. From that component it takes VertexFactor, the share of its
 * corners that are axis-aligned, and estimates grid lines from repeated node coordinates.
 * ContentFactor is the share of grid-cell area that holds another whole component. main runs this
 * on every ".vector" file in a folder and labels each one as table or other in log.txt.
 */
package dokumenty.tabele;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.StringTokenizer;

public class VectorGraph 
{
	/**
	 * Nodes are addressed by index, and VectorNode.Connected entries are positions in this array.
	 */
	public VectorNode[] Nodes;
	public VectorSubGraph[] Graphs;
	public VectorSubGraph LargestGraph;
	
	public double VertexFactor = 0;
	public double ContentFactor = 0;
	
	/**
	 * Sorted grid-line coordinates; each adjacent pair bounds one column (X) or row (Y) of cells.
	 */
	public int[] XCellSpacing;
	public int[] YCellSpacing;
	
	public VectorGraph(String FromFile)
	{
		System.out.println("Reading graph from file: " + FromFile);
		try
		{
			BufferedReader Source = new BufferedReader(new FileReader(FromFile));
			// Expected format is a node count N, then N lines "x y", then N lines of
			// whitespace-separated neighbour indices; an empty line gives a node no edges.
			int NodeNumber = Integer.parseInt(Source.readLine());
			Nodes = new VectorNode[NodeNumber];
			for(int i = 0; i < NodeNumber; i++)
			{
				StringTokenizer Tokens = new StringTokenizer(Source.readLine());
				Nodes[i] = new VectorNode(Integer.parseInt(Tokens.nextToken()), Integer.parseInt(Tokens.nextToken()));
			}
			for(int i = 0; i < NodeNumber; i++)
			{
				StringTokenizer Tokens = new StringTokenizer(Source.readLine());
				Nodes[i].Connected = new int[Tokens.countTokens()];
				for(int j = 0; j < Nodes[i].Connected.length; j++) Nodes[i].Connected[j] = Integer.parseInt(Tokens.nextToken());
			}
			Source.close();
		}
		catch(Exception Ex)
		{
			// Any read or number-format failure aborts construction, with the file path as the
			// exception message.
			throw new RuntimeException(FromFile, Ex);
		}
		
		System.out.println("\tGraph loaded...");
		System.out.println("\tNode total:  \t\t" + Nodes.length);
				
		List<List<VectorNode>> SubGraphs = new LinkedList<List<VectorNode>>();
		
		for(int i = 0; i < Nodes.length; i++)
		{
			// Nodes already placed in an earlier component are skipped, so a new component starts
			// only from a node not yet collected.
			if(!NodeUsedYet(i, SubGraphs)) SubGraphs.add(JoinNodesFromSeed(i));
		}
		
		Graphs = new VectorSubGraph[SubGraphs.size()];
		for(int i = 0; i < Graphs.length; i++) Graphs[i] = new VectorSubGraph(SubGraphs.get(i));
		
		int MaxSize = -1;
		for(int i = 0; i < Graphs.length; i++)
		{
			// Size is bounding-box area, not node count. The strict > keeps the first of equally
			// sized components, and starting at -1 lets a zero-area component be chosen.
			if(Graphs[i].Size > MaxSize)
			{
				MaxSize = Graphs[i].Size;
				LargestGraph = Graphs[i]; 
			}
		}
		
		System.out.println("\tGraph total: \t\t" + SubGraphs.size());
		System.out.println("\tLargest:     \t\t" + LargestGraph.X + "x" + LargestGraph.Y + " = " + LargestGraph.Size);
		
		int VFUpper = 0;
		int VFLower = 0;
		
		// VFLower counts nodes that are not ignored (type >= 0), and VFUpper counts those among
		// them that are purely orthogonal; e.g. 10 nodes with 2 ignored and 6 orthogonal give 6 /
		// 8 = 0.75.
		for(int i = 0; i < LargestGraph.Nodes.length; i++)
		{
			int Temp = AssessNodeType(LargestGraph.Nodes[i]);
			if(Temp > 0) VFUpper++;
			if(Temp >= 0) VFLower++;
		}
		
		double CorrectVertices = 1.0 * VFUpper / (1.0 * VFLower);
		
		// VFUpper never exceeds VFLower, so this covers the only zero-denominator case, which
		// would otherwise give NaN.
		if(VFUpper == 0 && VFLower == 0) CorrectVertices = 0;
		
		System.out.println("\tOrtogonal Nodes:  \t" + VFUpper + " of " + VFLower);
		
		System.out.println("Vertex Factor:\t\t\t" + CorrectVertices);
		
		try
		{
			// Both estimates read LargestGraph, so they must run after it is chosen.
			XCellSpacing = EstimateXCellSpacing();
			YCellSpacing = EstimateYCellSpacing();
		}
		catch(Exception Ex)
		{
			Ex.printStackTrace();
		}
		
		// At least three lines per axis, i.e. two or more columns and rows, are required;
		// otherwise ContentFactor stays 0.
		if(XCellSpacing.length > 2 && YCellSpacing.length >2)
		{
			
			int Yes = 0;
			int No = 0;
			
			// Sum the area of grid cells that fully contain some other subgraph versus empty cells
			for(int x = 1; x < XCellSpacing.length; x++)
			{
				for(int y = 1; y < YCellSpacing.length; y++)
				{
					boolean Is = false;
					for(VectorSubGraph G : Graphs)
					{
						if(G != LargestGraph)
							if(G.MinX >= XCellSpacing[x - 1] && G.MaxX <= XCellSpacing[x] && G.MinY >= YCellSpacing[y - 1] && G.MaxY <= YCellSpacing[y]) Is = true; 
					}
					if(Is) Yes += (XCellSpacing[x] - XCellSpacing[x - 1]) * (YCellSpacing[y] - YCellSpacing[y - 1]);
					else No += (XCellSpacing[x] - XCellSpacing[x - 1]) * (YCellSpacing[y] - YCellSpacing[y - 1]);
				}
			}
		
			ContentFactor = ((double) Yes/(Yes + No));	
			
		}
		
		System.out.println("Content Factor:\t\t\t" + ContentFactor);
		System.out.print("X Spacing:\t\t\t");
		for(int spacing : XCellSpacing) System.out.print(spacing + " ");
		System.out.println();
		System.out.print("Y Spacing:\t\t\t");
		for(int spacing : YCellSpacing) System.out.print(spacing + " ");
		System.out.println();
		
		VertexFactor = CorrectVertices;
	}
	
	// Groups Y coordinates of orthogonal nodes within +-5 and keeps those occurring at least 3 times
	private int[] EstimateYCellSpacing()
	{
		Map<Integer, Integer> Values = new HashMap<Integer, Integer>();
		
		for(VectorNode V : LargestGraph.Nodes)
		{
			if(AssessNodeType(V) > 0)
			{
				int Value = 0;
				boolean Found = false;
				
				// The first existing key found in Y-5..Y+5 absorbs the node; a key stays at the
				// first Y seen for its cluster, so clusters depend on node order and do not
				// recentre as they grow.
				for(int i = V.Y - 5; i <= V.Y + 5; i++)
				{
					if(Values.containsKey(i)) 
					{
						Value = i;
						Found = true;
						break;
					}
				}
				
				if(Found) Values.put(Value, Values.get(Value) + 1);
				else Values.put(V.Y, 1);
			}
		}
		
		Set<Integer> Keys = Values.keySet();
		Set<Integer> ToRemove = new HashSet<Integer>();
		
		// Removal is done in a second loop because deleting from the map while iterating its key
		// set would throw ConcurrentModificationException.
		for(Integer key : Keys)
		{
			if(Values.get(key) < 3) ToRemove.add(key);
		}
		
		for(Integer key : ToRemove)	Values.remove(key);
		
		int[] Final = new int[Values.size()];
		int N = 0;
		
		for(Integer key : Values.keySet())
		{
			Final[N] = key;
			N++;
		}
		
		// HashMap iteration order is arbitrary, so sorting is what makes adjacent entries
		// neighbouring grid lines.
		Arrays.sort(Final);
		
		return Final;
	}
	
	// Groups X coordinates of all nodes within +-5 and keeps those occurring at least 3 times
	private int[] EstimateXCellSpacing()
	{
		Map<Integer, Integer> Values = new HashMap<Integer, Integer>();
		
		for(VectorNode V : LargestGraph.Nodes)
		{
			int Value = 0;
			boolean Found = false;
			
			// E.g. X values 100, 102, 104, 300 in that order: 102 and 104 both find key 100 within
			// ±5, giving 100→3 and 300→1, so only 100 survives the count filter.
			for(int i = V.X - 5; i <= V.X + 5; i++)
			{
				if(Values.containsKey(i)) 
				{
					Value = i;
					Found = true;
					break;
				}
			}
			
			if(Found) Values.put(Value, Values.get(Value) + 1);
			else Values.put(V.X, 1);
		}
		
		Set<Integer> Keys = Values.keySet();
		Set<Integer> ToRemove = new HashSet<Integer>();
		
		for(Integer key : Keys)
		{
			if(Values.get(key) < 3) ToRemove.add(key);
		}
		
		for(Integer key : ToRemove)	Values.remove(key);
		
		int[] Final = new int[Values.size()];
		int N = 0;
		
		for(Integer key : Values.keySet())
		{
			Final[N] = key;
			N++;
		}
		
		Arrays.sort(Final);
		
		return Final;
	}
	
	// Returns -1 for nodes to ignore, the edge count for purely orthogonal nodes, 0 otherwise
	private int AssessNodeType(VectorNode Node)
	{
		// A node with more than four edges cannot be purely orthogonal and scores 0 without
		// further checks.
		if(Node.Connected.length > 4) return 0;
		
		boolean AllOrtogonal = true;
		boolean[] Directions = new boolean[4];
		
		for(int i = 0; i < Node.Connected.length; i++)
		{
			// A neighbour within 10 units on both axes marks the node as too close to judge, so it
			// is ignored (-1).
			if((Math.abs((Node.X - Nodes[Node.Connected[i]].X)) < 10) && (Math.abs((Node.Y - Nodes[Node.Connected[i]].Y)) < 10)) return -1;
		}
		
		for(int i = 0; i < Node.Connected.length; i++)
		{
			// atan2(dx, dy) gives 0 for +Y, π/2 for +X, ±π for -Y and -π/2 for -X, each with a 0.2
			// rad tolerance; a second edge in a direction already taken, or any other angle, makes
			// the node non-orthogonal.
			double Angle = Node.GetAngle(Nodes[Node.Connected[i]].X, Nodes[Node.Connected[i]].Y);
			if(Math.abs(Angle - 0) < 0.2)
			{
				if(Directions[0]) AllOrtogonal = false;
				else Directions[0] = true;
			}
			else if(Math.abs(Angle - Math.PI/2) < 0.2)
			{
				if(Directions[1]) AllOrtogonal = false;
				else Directions[1] = true;
			}
			else if(Math.abs(Math.abs(Angle) - Math.PI) < 0.2)
			{
				if(Directions[2]) AllOrtogonal = false;
				else Directions[2] = true;
			}
			else if(Math.abs(Angle + Math.PI/2) < 0.2)
			{
				if(Directions[3]) AllOrtogonal = false;
				else Directions[3] = true;
			}
			else 
			{
				AllOrtogonal = false;
			}
		}
		
		// A node with exactly two opposite edges is a point along a straight line, not a corner or
		// junction, so it is ignored.
		if(Node.Connected.length == 2 && Directions[0] && Directions[2]) return -1;
		if(Node.Connected.length == 2 && Directions[1] && Directions[3]) return -1;
		
		// An isolated node counts as orthogonal but returns 0, so it is counted in VFLower only.
		if(AllOrtogonal) return Node.Connected.length;
		else return 0;
	}
	
	/**
	 * Breadth-first walk along listed neighbour indices, returning every node reached from the
	 * seed, the seed included.
	 */
	private List<VectorNode> JoinNodesFromSeed(int Seed) 
	{
		LinkedList<VectorNode> Return = new LinkedList<VectorNode>();
		Queue<VectorNode> Temp = new LinkedList<VectorNode>();
		
		Temp.add(Nodes[Seed]);
		
		while(!Temp.isEmpty())
		{
			VectorNode Current = Temp.remove();
			Return.add(Current);
			for(int i = 0; i < Current.Connected.length; i++)
			{
				// Checking both the result and the queue keeps a node from being queued twice when
				// several visited nodes point to it.
				if(!Return.contains(Nodes[Current.Connected[i]]) && !Temp.contains(Nodes[Current.Connected[i]]))
				{
					Temp.add(Nodes[Current.Connected[i]]);
				}
			}
		}
		
		return Return;
	}
	
	/**
	 * Membership uses equals, which VectorNode does not override, so nodes are compared by
	 * identity.
	 */
	private boolean NodeUsedYet(int Node, List<List<VectorNode>> SubGraphs)
	{
		for(List<VectorNode> L : SubGraphs) if(L.contains(Nodes[Node])) return true;
		return false;
	}
	
	public static void main(String[] args)
	{
		System.out.println("VG build: 18.07.2011");
		
		String BasePath = "";
		
		double VFTreshold = 0;
		double CFTreshold = 0;
		
		try
		{
			// Expects a directory path and two numeric thresholds; fewer arguments or an
			// unparsable number prints the usage line and returns.
			if(args.length < 3) throw new IllegalArgumentException();
			BasePath = args[0];
			VFTreshold = Double.parseDouble(args[1]);
			CFTreshold = Double.parseDouble(args[2]);
		}
		catch(Exception Ex)
		{
			System.out.println("Illegal execution arguments!");
			System.out.println("Should be: java -Xmx1024m -Xms512m -jar VTD.jar [database path] [Vector factor treshold] [Content factor treshold]");
			return;
		}
		
		int FilesProcessed = 0;
		double AvgVertexFactor = 0;
		double MinVertexFactor = Double.MAX_VALUE;
		double MaxVertexFactor = Double.MIN_VALUE;
		
		File[] AllFiles = new File(BasePath).listFiles();
		
		try (FileWriter Stream = new FileWriter("log.txt");
			BufferedWriter Out = new BufferedWriter(Stream))
		{
			
			for(File F : AllFiles)
			{
				// Each matching file is fully loaded, so a malformed file throws and ends the loop
				// through the outer catch.
				if(F.getName().endsWith(".vector"))
				{
					FilesProcessed++;
					VectorGraph Test = new VectorGraph(F.getAbsolutePath());
					// Zero factors, from graphs with no assessable node, are left out of the
					// minimum.
					if(Test.VertexFactor < MinVertexFactor && Test.VertexFactor > 0) MinVertexFactor = Test.VertexFactor;
					if(Test.VertexFactor > MaxVertexFactor) MaxVertexFactor = Test.VertexFactor;
					// A file is labelled a table only when its vertex factor exceeds the first
					// threshold, both axes have at least three grid lines, and its content factor
					// exceeds the second threshold.
					if(Test.VertexFactor > VFTreshold && Test.XCellSpacing.length > 2 && Test.YCellSpacing.length > 2 && Test.ContentFactor > CFTreshold) Out.write(F.getName() + " => table\n");
					else Out.write(F.getName() + " => other\n");
					AvgVertexFactor += Test.VertexFactor;
				}
			}
			Out.close();
			
			AvgVertexFactor /= FilesProcessed;
			System.out.println();
			System.out.println("Files processed:    " + FilesProcessed);
		}
		catch(Exception Ex)
		{
			System.out.println(Ex.getMessage());
			Ex.printStackTrace();
		}
	}
}
