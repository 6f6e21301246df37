package zenredex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Krok czesciowego rozbioru: wezel, w ktorym rozbior stoi, krawedz, ktora do
 * niego doszedl (brak, gdy zaczyna od wezla), rodzic (null w korzeniu) i
 * atrybuty.
 */
public class Produkt {

	private final int n;
	private final Edge krawedz;
	private final Produkt rodzic;
	private final Map<String, Object> atrybuty = new HashMap<String, Object>();

	/** Krok zaczynajacy od wezla n. */
	public Produkt(int n, Produkt rodzic) {
		this.n = n;
		this.krawedz = null;
		this.rodzic = rodzic;
	}

	/** Krok wzdluz krawedzi e do jej konca. */
	public Produkt(Edge e, Produkt rodzic) {
		this.n = e.v();
		this.krawedz = e;
		this.rodzic = rodzic;
	}

	public int n() {
		return n;
	}

	/** Dlugosc lancucha od korzenia (1 w korzeniu). */
	public int depth() {
		return rodzic == null ? 1 : rodzic.depth() + 1;
	}

	/** Wezly przebyte od przodka (bez niego) do tego kroku. */
	public List<Integer> nodes(Produkt przodek) {
		List<Integer> ns = new ArrayList<Integer>();
		for (Produkt p = this; p != null && p != przodek; p = p.rodzic) {
			ns.add(p.n);
		}
		Collections.reverse(ns);
		return ns;
	}

	/** Czy lancuch przeszedl juz krawedz e, w dowolnym kierunku. */
	public boolean czyZawiera(Edge e) {
		for (Produkt p = this; p != null; p = p.rodzic) {
			if (p.krawedz != null && p.krawedz.laczy(e)) {
				return true;
			}
		}
		return false;
	}

	public void dodajAtr(String nazwa, Object wartosc) {
		atrybuty.put(nazwa, wartosc);
	}

	/** Atrybut tego kroku lub najblizszego przodka, ktory go ma. */
	public Object atr(String nazwa) {
		for (Produkt p = this; p != null; p = p.rodzic) {
			if (p.atrybuty.containsKey(nazwa)) {
				return p.atrybuty.get(nazwa);
			}
		}
		return null;
	}
}
