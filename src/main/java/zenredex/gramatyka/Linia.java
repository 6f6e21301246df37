/*
 * Finds straight lines from the parent's node. Each edge there that the parent does not hold seeds
 * a line, with the edge's angle as 'kat' and the node's coordinates as 'pocz'. LiniaKont extends
 * it and keeps only ends farther than minLen from 'pocz'.
 */
package zenredex.gramatyka;

import zenredex.Edge;
import zenredex.Fragment;
import zenredex.GrafAdv;
import zenredex.Produkt;

import java.util.ArrayList;
import java.util.List;

public class Linia implements GSymbol {

	private int minLen;
	private LiniaKont kont;
	
	public Linia() { this(30); } 
	
	public Linia(int minLen) { 
		this.minLen = minLen;
		// LiniaKont gets the same threshold, so it alone decides which lengths pass.
		this.kont = new LiniaKont(this.minLen);
	}

	@Override
	public List<Produkt> akceptuj(Produkt rodzic, GrafAdv graf) {
		List<Produkt> ps = new ArrayList<Produkt>();
		List<Edge> es = graf.E(rodzic.n());
		for (Edge e : es) {
			if (rodzic.czyZawiera(e)) continue;
			
			Produkt nh = new Produkt(e, rodzic);
			nh.dodajAtr("kat", e.kat());
			nh.dodajAtr("pocz", graf.N(rodzic.n()));
			List<Produkt> cps = kont.akceptuj(nh, graf);
			ps.addAll(cps);
		}	
		return ps;
	}

	@Override
	public Fragment ocr(Produkt produkt, GrafAdv graf) { return null; }
}
