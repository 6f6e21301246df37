/*
 * Extends a line edge by edge, recursing through each unused edge within 15 degrees of 'kat' or
 * shorter than 4. Every product reached whose straight distance from 'pocz' exceeds minLen is
 * returned, so one line yields all its long-enough prefixes.
 */
package zenredex.gramatyka;

import zenredex.Edge;
import zenredex.Fragment;
import zenredex.Geom;
import zenredex.GrafAdv;
import zenredex.Produkt;

import java.util.ArrayList;
import java.util.List;

public class LiniaKont implements GSymbol {

	private int minLen;
	
	public LiniaKont(int minLen) { 
		this.minLen = minLen;
	}
	
	@Override
	public List<Produkt> akceptuj(Produkt rodzic, GrafAdv graf) {
		List<Produkt> ps = new ArrayList<Produkt>();

		List<Edge> es = graf.E(rodzic.n());
		for (Edge e : es) {
			if (rodzic.czyZawiera(e)) continue;
			
			Produkt nh = new Produkt(e, rodzic);
			// 'kat' is never updated here, so every edge is compared with the line's original
			// heading.
			double delta = Geom.delta(e.kat(), (Double) nh.atr("kat"));
			if (delta < 15 || e.len() < 4) {
				List<Produkt> cps = akceptuj(nh, graf);
				ps.addAll(cps);
			}
		}	
		
		double l = Geom.len((int[])rodzic.atr("pocz"), graf.N(rodzic.n()));
		// The test is strict: with minLen 10, an end exactly 10 from 'pocz' is dropped.
		if (l > minLen) ps.add(rodzic);
		
		return ps;
	}

	@Override
	public Fragment ocr(Produkt produkt, GrafAdv graf) { return null; }
}
