/*
 * Matches a parallelogram. It needs two lines over 30 units with skewed headings. The third side
 * is searched at the first heading plus 180, and the fourth at the second heading plus 180.
 * Opposite sides, as corner-to-corner distances, must match within 5, and fourth-side products are
 * returned.
 */
package zenredex.gramatyka;

import zenredex.Fragment;
import zenredex.Geom;
import zenredex.GrafAdv;
import zenredex.Produkt;

import java.util.ArrayList;
import java.util.List;

public class Rownoleglobok implements GSymbol {

	private Linia linia = new Linia();
	private LiniaKier lKier = new LiniaKier();
	
	@Override
	public List<Produkt> akceptuj(Produkt rodzic, GrafAdv graf) {
		List<Produkt> ps = new ArrayList<Produkt>();
		List<Produkt> p1s = linia.akceptuj(rodzic, graf);
		for (Produkt p1 : p1s) {
			double l1= Geom.len(graf.N(rodzic.n()),graf.N(p1.n()));
			double k1 = (Double)p1.atr("kat");
			
			Produkt p1c = new Produkt(p1.n(), p1);
			// The second side uses plain Linia, so any heading is tried and the skew test below
			// filters it.
			List<Produkt> p2s = linia.akceptuj(p1c, graf);
			for (Produkt p2 : p2s) {
				double k2 = (Double)p2.atr("kat");
				double delta = Geom.delta(k1, k2);
				// the second side must be skewed: neither parallel nor perpendicular to the first
				if (!(delta < 15 || (delta > 75 && delta < 105) || (delta > 165))) {
					double l2= Geom.len(graf.N(p1.n()),graf.N(p2.n()));					
					Produkt p2c = new Produkt(p2.n(), p2);
					// Example: first side at 0 and second at 45 search the third at 180 and the
					// fourth at 225.
					p2c.dodajAtr("kat", 180.0 + (Double)p1.atr("kat"));
					
					List<Produkt> p3s = lKier.akceptuj(p2c, graf);
					for (Produkt p3 : p3s) {
						double l3= Geom.len(graf.N(p2.n()),graf.N(p3.n()));
						if (Math.abs(l3-l1) > 5) continue;
						Produkt p3c = new Produkt(p3.n(), p3);
						p3c.dodajAtr("kat", 180.0 + (Double)p2.atr("kat"));
						List<Produkt> p4s = lKier.akceptuj(p3c, graf);
						for (Produkt p4 : p4s) {
							double l4= Geom.len(graf.N(p3.n()),graf.N(p4.n()));
							if (Math.abs(l4-l2) > 5) continue;
							ps.add(p4);
						}
					}
					
				}
			}
		}
		return ps;
	}

	@Override
	public Fragment ocr(Produkt produkt, GrafAdv graf) { return null; }

}
