/*
 * Implements GSymbol around a GSymbol class object that the constructor stores in klasa. That
 * object is set once and never replaced.
 */
package zenredex.gramatyka;

import zenredex.Fragment;
import zenredex.GrafAdv;
import zenredex.Produkt;

import java.util.List;

public class Powtorzenie implements GSymbol {

	private Class<GSymbol> klasa;
	
	public Powtorzenie(Class<GSymbol> klasa) {
		this.klasa = klasa;
	}
	
	@Override
	public List<Produkt> akceptuj(Produkt produkt, GrafAdv graf) {
		return null;
	}

	@Override
	public Fragment ocr(Produkt produkt, GrafAdv graf) { return null; }

}
