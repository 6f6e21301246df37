/*
 * Finds closed curves. Each unused edge at the parent's node starts a walk that stores that edge
 * as 'start'. The walk follows edges whose turn from the running 'kat' stays in range and yields a
 * product when it reaches the start edge again. Walks deeper than 30 return nothing.
 */
package zenredex.gramatyka;

import zenredex.Edge;
import zenredex.Fragment;
import zenredex.Geom;
import zenredex.GrafAdv;
import zenredex.Produkt;

import java.util.ArrayList;
import java.util.List;

public class ZamknietaKrzywa implements GSymbol {
	
	class ZamknietaKrzywaKont implements GSymbol {

		@Override
		public List<Produkt> akceptuj(Produkt rodzic, GrafAdv graf) {
			List<Produkt> ps = new ArrayList<Produkt>();
			
			if (rodzic.depth() > 30) return new ArrayList<Produkt>();
			List<Edge> es = graf.E(rodzic.n());
						
			for (Edge e : es) {
				if (rodzic.czyZawiera(e)) {
					// the curve is closed only when it returns to its starting edge
					Edge atrStart = (Edge)rodzic.atr("start");
					// Compared by reference, so graf.E must return the same Edge object stored as
					// 'start'; any other held edge ends that branch.
					if (atrStart != e) continue;
					Produkt np = new Produkt(e, rodzic);
					ps.add(np);
				} else {
					double kat = Geom.greater(e.kat(),(Double)rodzic.atr("kat"));
					// A step continues when Geom.greater lies strictly between 0 and 60, or when
					// the edge is shorter than 3; 'kat' then moves to that edge's angle.
					if (!(kat <= 0 || kat >= 60) || !(e.len() >= 3)) {
						Produkt np = new Produkt(e, rodzic);
						np.dodajAtr("kat", e.kat());
						ps.addAll(akceptuj(np, graf));
					}
				}
			}
			return ps;
		}

		@Override
		public Fragment ocr(Produkt produkt, GrafAdv graf) { return null; }
	}
	
	private ZamknietaKrzywaKont kont = new ZamknietaKrzywaKont();
	
	@Override
	public List<Produkt> akceptuj(Produkt rodzic, GrafAdv graf) {
		List<Produkt> ps = new ArrayList<Produkt>();

		List<Edge> es = graf.E(rodzic.n());
		
		for (Edge e : es) {
			if (rodzic.czyZawiera(e)) continue;
			
			Produkt np = new Produkt(e, rodzic);
			np.dodajAtr("start", e);
			np.dodajAtr("kat", e.kat());
			ps.addAll(kont.akceptuj(np, graf));
		}
		
		return ps;
	}

	@Override
	public Fragment ocr(Produkt produkt, GrafAdv graf) { return null; }

}
