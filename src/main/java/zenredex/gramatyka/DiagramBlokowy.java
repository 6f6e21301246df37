/*
 * Finds block diagrams. From the parent's node it collects closed curves, Prostokat2 shapes and
 * parallelograms. At each shape node with three or more edges it tries a Linia(6) line or a
 * LacznikL connector, then recurses from that connector's end node.
 */
package zenredex.gramatyka;

import zenredex.Fragment;
import zenredex.GrafAdv;
import zenredex.Produkt;

import java.util.ArrayList;
import java.util.List;

public class DiagramBlokowy implements GSymbol {

	private Prostokat2 prostokat = new Prostokat2();
	private ZamknietaKrzywa krzywa = new ZamknietaKrzywa();
	private Rownoleglobok rownoleglobok = new Rownoleglobok();
	private Linia linia = new Linia(6);
	private LacznikL lacznikL = new LacznikL();
	private LacznikS lacznikS = new LacznikS();
	
	@Override
	public List<Produkt> akceptuj(Produkt rodzic, GrafAdv graf) {
		List<Produkt> ps = new ArrayList<Produkt>();
		List<Produkt> ks = new ArrayList<Produkt>();
		
		ks.addAll(krzywa.akceptuj(rodzic, graf));		
		ks.addAll(prostokat.akceptuj(rodzic, graf));
		ks.addAll(rownoleglobok.akceptuj(rodzic, graf));
		
		for (Produkt k : ks) {
			List<Integer> nNs = k.nodes(rodzic);
			for (Integer nN : nNs) {
				// Nodes with fewer than three edges are skipped and get no connector search.
				if (graf.E(nN).size()<3) continue;
				Produkt np = new Produkt(nN, k);
				List<Produkt> ls = linia.akceptuj(np, graf);
				ls.addAll(lacznikL.akceptuj(np, graf));
				
				for (Produkt l : ls) {
					Produkt np2 = new Produkt(l.n(),l);
					List<Produkt> subD = akceptuj(np2, graf);
					ps.addAll(subD);
				}
			}
		}			
		
		// Shapes are kept only when the parent's depth exceeds 1. At the outermost call, only
		// shapes reached through a connector reach the result.
		if (rodzic.depth()>1) ps.addAll(ks);
		
		return ps;
	}

	@Override
	public Fragment ocr(Produkt produkt, GrafAdv graf) { return null; }

}
