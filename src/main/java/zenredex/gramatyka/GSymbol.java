/*
 * Contract for grammar classes: akceptuj extends a product over graf; ocr maps a product to a
 * Fragment.
 */
package zenredex.gramatyka;

import zenredex.Fragment;
import zenredex.GrafAdv;
import zenredex.Produkt;

import java.util.List;

public interface GSymbol {
	public List<Produkt> akceptuj(Produkt produkt, GrafAdv graf);
	public Fragment ocr(Produkt produkt, GrafAdv graf);
}
