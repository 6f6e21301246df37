/*
 * A graph vertex with integer coordinates and neighbour indices; GetAngle returns atan2(dx, dy),
 * so 0 points along +Y and π/2 along +X.
 */
package dokumenty.tabele;

public class VectorNode 
{
	public int X;
	public int Y;
	public int[] Connected;
	
	public VectorNode(int X, int Y, int[] Connected)
	{
		this.Connected = Connected;
		this.X = X;
		this.Y = Y;
	}
	
	public VectorNode(int X, int Y)
	{
		this.X = X;
		this.Y = Y;
	}
	
	public double GetAngle(int X, int Y)
	{
		return Math.atan2((X - this.X), (Y - this.Y));
	}
}
