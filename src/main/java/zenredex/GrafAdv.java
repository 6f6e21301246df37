package zenredex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pelneren.Graf;

/**
 * Graf wektoryzacji (pelneren.Graf), po ktorym chodza symbole gramatyki:
 * wezly z ich wspolrzednymi i krawedzie wychodzace z kazdego wezla.
 */
public class GrafAdv {

	private final Graf graf;

	private final Map<Integer, List<Edge>> krawedzie = new HashMap<Integer, List<Edge>>();

	public GrafAdv(Graf graf) {
		this.graf = graf;
	}

	/** Wspolrzedne {x, y} wezla. */
	public int[] N(int n) {
		return graf.N(n);
	}

	/** Krawedzie wychodzace z wezla, te same obiekty przy kazdym wywolaniu. */
	public List<Edge> E(int n) {
		List<Edge> es = krawedzie.get(n);
		if (es == null) {
			es = new ArrayList<Edge>();
			for (int m : graf.E(N(n))) {
				es.add(new Edge(n, m, N(n), N(m)));
			}
			krawedzie.put(n, es);
		}
		return es;
	}
}
