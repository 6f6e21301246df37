/*
 * Takes one edge at a time. For each edge at the parent's current node that czyZawiera does not
 * report, it returns one child product holding that edge. The list is empty when no such edge
 * exists.
 */
package zenredex.gramatyka;

import zenredex.Edge;
import zenredex.Fragment;
import zenredex.GrafAdv;
import zenredex.Produkt;

import java.util.ArrayList;
import java.util.List;

public class Krawedz implements GSymbol {

	@Override
	public List<Produkt> akceptuj(Produkt produkt, GrafAdv graf) {
		List<Produkt> produkcje = new ArrayList<Produkt>();
		List<Edge> es = graf.E(produkt.n());
		for (Edge e : es) {
			if (produkt.czyZawiera(e)) continue;
			produkcje.add(new Produkt(e, produkt));
		}
		
		return produkcje;
	}

	@Override
	public Fragment ocr(Produkt produkt, GrafAdv graf) { return null; }
}
