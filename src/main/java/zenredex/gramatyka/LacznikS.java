/*
 * Matches a three-leg connector. The first leg is a line longer than 10. The second is a LiniaKier
 * leg turned 90 or 270 degrees from it. The third is a further LiniaKier leg searched from the
 * second leg's end node. Both turn directions are explored, and every three-leg match is returned.
 */
package zenredex.gramatyka;

import zenredex.Fragment;
import zenredex.GrafAdv;
import zenredex.Produkt;

import java.util.ArrayList;
import java.util.List;

public class LacznikS implements GSymbol {

	private Linia linia = new Linia(10);
	private LiniaKier lKier = new LiniaKier(10);
	
	@Override
	public List<Produkt> akceptuj(Produkt rodzic, GrafAdv graf) {
		List<Produkt> ps = new ArrayList<Produkt>();
		List<Produkt> p1s = linia.akceptuj(rodzic, graf);
		for (Produkt p1 : p1s) {
			// p1c restarts at the first leg's end node, so the turned leg begins where the line
			// stopped.
			Produkt p1c = new Produkt(p1.n(), p1);
			p1c.dodajAtr("kat", 90.0 + (Double)p1.atr("kat"));
			List<Produkt> p2s = lKier.akceptuj(p1c, graf);
			for (Produkt p2 : p2s) {
				Produkt p2c = new Produkt(p2.n(), p2);
				p1c.dodajAtr("kat", p1.atr("kat"));
				List<Produkt> p3s = lKier.akceptuj(p2c, graf);
				ps.addAll(p3s);
			}
			
			Produkt p1c1 = new Produkt(p1.n(), p1);
			p1c1.dodajAtr("kat", 270.0 + (Double)p1.atr("kat"));
			List<Produkt> p2s1 = lKier.akceptuj(p1c1, graf);		
			for (Produkt p2 : p2s1) {
				Produkt p2c = new Produkt(p2.n(), p2);
				p1c1.dodajAtr("kat", p1.atr("kat"));
				List<Produkt> p3s = lKier.akceptuj(p2c, graf);
				ps.addAll(p3s);
			}
		}
		
		return ps;
	}

	@Override
	public Fragment ocr(Produkt produkt, GrafAdv graf) { return null; }

}
