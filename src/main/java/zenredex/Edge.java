package zenredex;

/**
 * Skierowana krawedz grafu z wezla u do wezla v.
 */
public class Edge {

	private final int u;
	private final int v;
	private final int[] pu;
	private final int[] pv;

	public Edge(int u, int v, int[] pu, int[] pv) {
		this.u = u;
		this.v = v;
		this.pu = pu;
		this.pv = pv;
	}

	/** Wezel koncowy. */
	public int v() {
		return v;
	}

	/** Czy krawedz laczy te same wezly co e, w dowolnym kierunku. */
	public boolean laczy(Edge e) {
		return (u == e.u && v == e.v) || (u == e.v && v == e.u);
	}

	/** Kierunek krawedzi w stopniach, w [0, 360). */
	public double kat() {
		double kat = Math.toDegrees(Math.atan2(pv[1] - pu[1], pv[0] - pu[0]));
		return kat < 0 ? kat + 360 : kat;
	}

	/** Dlugosc krawedzi. */
	public double len() {
		return Geom.len(pu, pv);
	}
}
