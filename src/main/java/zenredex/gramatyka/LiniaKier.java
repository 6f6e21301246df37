/*
 * Finds a straight line from the parent's node in a heading chosen by the caller. rodzic must
 * carry 'kat'. Only edges within 15 degrees of it, or shorter than 4 units, may start the line,
 * and LiniaKont then extends it beyond minLen.
 */
package zenredex.gramatyka;

import zenredex.Edge;
import zenredex.Fragment;
import zenredex.Geom;
import zenredex.GrafAdv;
import zenredex.Produkt;

import java.util.ArrayList;
import java.util.List;

public class LiniaKier implements GSymbol {

	private int minLen;
	private LiniaKont kont;
	
	public LiniaKier() { this(30); } 
	
	public LiniaKier(int minLen) { 
		this.minLen = minLen;
		this.kont = new LiniaKont(this.minLen);
	}
	
	@Override
	public List<Produkt> akceptuj(Produkt rodzic, GrafAdv graf) {
		List<Produkt> ps = new ArrayList<Produkt>();
		List<Edge> es = graf.E(rodzic.n());
		for (Edge e : es) {
			if (rodzic.czyZawiera(e)) continue;
			
			Produkt nh = new Produkt(e, rodzic);
			nh.dodajAtr("pocz", graf.N(rodzic.n()));
			double delta = Geom.delta(e.kat(), (Double) nh.atr("kat"));
			// An edge far off the heading still passes when shorter than 4, so a tiny jog does not
			// block the line.
			if (delta < 15 || e.len() < 4) {
				List<Produkt> cps = kont.akceptuj(nh, graf);
				ps.addAll(cps);
			}			
		}
		return ps;
	}

	@Override
	public Fragment ocr(Produkt produkt, GrafAdv graf) { return null; }
}
