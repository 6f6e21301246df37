/*
 * Builds line graphs with Graf, wraps them in GrafAdv, and checks how many parses the rules
 * DiagramBlokowy and ZamknietaKrzywa give with akceptuj. Each parse starts from a root Produkt on
 * a node found by its coordinates. Each case expects either exactly one parse or none: two blocks
 * with or without a joining line, and a closed 16-gon or an open arc.
 */
package zenredex;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import pelneren.Graf;
import zenredex.gramatyka.DiagramBlokowy;
import zenredex.gramatyka.ZamknietaKrzywa;

public class GramatykaTest {

	/**
	 * Both ends are added before the edge joining them.
	 */
	private static void krawedz(Graf graf, int[] u, int[] v) {
		graf.dodajWierzcholek(u);
		graf.dodajWierzcholek(v);
		graf.dodajKrawedz(u, v);
	}

	/**
	 * The corners go top-left, top-right, bottom-right, bottom-left. A side whose two ends both
	 * have srodekBoku's x is split into two edges at srodekBoku; only x is compared, so this
	 * matches a vertical side at that x.
	 */
	private static void prostokat(Graf graf, int x, int y, int w, int h, int[] srodekBoku) {
		int[][] p = { { x, y }, { x + w, y }, { x + w, y + h }, { x, y + h } };
		for (int i = 0; i < 4; i++) {
			int[] a = p[i], b = p[(i + 1) % 4];
			if (srodekBoku != null && (a[0] == srodekBoku[0] && b[0] == srodekBoku[0])) {
				krawedz(graf, a, srodekBoku);
				krawedz(graf, srodekBoku, b);
			} else {
				krawedz(graf, a, b);
			}
		}
	}

	private static Graf dwaProstokaty(boolean zLinia) {
		Graf graf = new Graf();
		// {60, 20} is the midpoint of the first rectangle's right side, x = 60; {100, 20} is the
		// midpoint of the second rectangle's left side, x = 100.
		int[] prawy = { 60, 20 }, lewy = { 100, 20 };
		prostokat(graf, 0, 0, 60, 40, prawy);
		prostokat(graf, 100, 0, 60, 40, lewy);
		if (zLinia) {
			// A horizontal edge 40 long joins the two midpoints.
			graf.dodajKrawedz(prawy, lewy);
		}
		return graf;
	}

	/**
	 * Gives the index of the first node whose coordinates match, or -1 when there is none.
	 */
	private static int wezel(Graf graf, int x, int y) {
		for (int i = 0; i < graf.pobierzWierzcholki().size(); i++) {
			if (graf.NEqual(graf.N(i), new int[] { x, y })) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void diagramOfTwoBlocksJoinedByLine() {
		Graf graf = dwaProstokaty(true);
		int start = wezel(graf, 60, 20);
		Produkt korzen = new Produkt(start, null);
		List<Produkt> rozbiory = new DiagramBlokowy().akceptuj(korzen, new GrafAdv(graf));
		// one parse: round the first block, along the line, round the second block to its node on the line
		assertEquals(1, rozbiory.size());
		List<Integer> wezly = rozbiory.get(0).nodes(korzen);
		// The parse must end on the second block's midpoint, (100, 20).
		assertEquals(wezel(graf, 100, 20), (int) wezly.get(wezly.size() - 1));
		for (int[] rog : new int[][] { { 0, 0 }, { 100, 0 }, { 160, 0 }, { 160, 40 }, { 100, 40 } }) {
			assertTrue(wezly.contains(wezel(graf, rog[0], rog[1])));
		}

		graf = dwaProstokaty(false);
		start = wezel(graf, 60, 20);
		// Without the joining line, the same start gives no parse.
		assertTrue(new DiagramBlokowy().akceptuj(new Produkt(start, null), new GrafAdv(graf)).isEmpty());
	}

	@Test
	public void closedCurveOnPolygonApproximatingCircle() {
		Graf graf = new Graf();
		int[][] p = new int[16][];
		for (int i = 0; i < 16; i++) {
			double a = 2 * Math.PI * i / 16;
			// 16 points on a circle of radius 30 about (100, 100), rounded to integers: for
			// example, i = 0 gives (130, 100) and i = 4 gives (100, 130).
			p[i] = new int[] { (int) Math.round(100 + 30 * Math.cos(a)), (int) Math.round(100 + 30 * Math.sin(a)) };
		}
		for (int i = 0; i < 16; i++) {
			// The step (i + 1) % 16 adds the edge from p[15] back to p[0], which closes the loop.
			krawedz(graf, p[i], p[(i + 1) % 16]);
		}
		GrafAdv adv = new GrafAdv(graf);
		assertEquals(1, new ZamknietaKrzywa().akceptuj(new Produkt(0, null), adv).size());

		// an open arc does not close
		graf = new Graf();
		for (int i = 0; i < 12; i++) {
			// 12 edges join p[0] to p[12]; the edge from p[12] back round to p[0] is never added.
			krawedz(graf, p[i], p[i + 1]);
		}
		assertTrue(new ZamknietaKrzywa().akceptuj(new Produkt(0, null), new GrafAdv(graf)).isEmpty());
	}
}
