package dokumenty.test;

import dokumenty.Element;
import dokumenty.SerializatorElementow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.file.ImageFolderScanner;

// Ta klasa pozwala wygenerować miarę jakości detekcji elementów dokumentu.
public class MiaraJakosci {
	// Serializatory plików testowych, które zawierają listę elementów
	// poprawne (.expected) oraz wygenerowane przez algorytm (rozszerzenie
	// podane w konstruktorze).
	private SerializatorElementow serializatorExp = new SerializatorElementow(".expected");
	private SerializatorElementow serializatorRes;
	// Skaner znajdujący plik do testów.
	private ImageFolderScanner skaner = new ImageFolderScanner();
	// Wg tych tagów będą generowane statystyki.
	private String[] tagi = { "image", "table" };
	// Folder z wynikami wygenerowanymi.
	private String folder = "bez-filtra";
	
	/** Tworzy miarę jakości dla podanego folderu wyników, rozszerzenia i listy tagów. */
	public MiaraJakosci(String folder, String ext, String[] tags)	{
		this.serializatorRes = new SerializatorElementow(ext);
		this.folder = folder;
		this.tagi = tags;
		System.out.println("Wyniki : " + this.folder);
		System.out.print("Tagi    :");
		for (int i = 0; i < this.tagi.length; i++)
			System.out.print(this.tagi[i] + ",");
		System.out.println();
	}
	
	// Pole powierzchni pudełka {x1, y1, x2, y2}.
	private int pole(int[] box)
	{
		// Assumes x2 >= x1 and y2 >= y1; the box {5,5,10,10} gives 5 * 5 = 25.
		return (box[2]-box[0]) * (box[3]-box[1]);
	}
	
	// Wyznacza pudełko będące przecięciem obu podanych pudełek lub null, gdy się nie przecinają.
	private int[] przeciecie(Element e1, Element e2)
	{
		int[] p1 = e1.pobierzPudelko();
		int[] p2 = e2.pobierzPudelko();
		// Boxes that only touch at an edge give ax == bx and count as no overlap. For example,
		// {0,0,10,10} and {5,5,15,20} give {5,5,10,10}.
		int ax = Math.max(p1[0], p2[0]);
		int bx = Math.min(p1[2], p2[2]);
		if (ax < bx) {
			int ay = Math.max(p1[1], p2[1]);
			int by = Math.min(p1[3], p2[3]);
			// Jeżeli przecięcie w pionie istnieje.
			if (ay < by) 
			{
			
				System.out.println(e1.toString() + " <-> " + e2.toString() + " ==> " + ax + ", " + ay + ", " + bx + ", " + by);
				return new int[] { ax, ay, bx, by };
			}
		}
		return null;
		
	}
	
	// Paruje elementy obu list wg największego pola przecięcia i zwraca pary
	// indeksów, dla których dopasowanie jest wzajemne.
	public List<int[]> parowanie(List<Element> l1, List<Element> l2) {
		List<int[]> pary = new ArrayList<>();
		int[] pole1 = new int[l1.size()];
		int[] best1 = new int[l1.size()];
		int[] pole2 = new int[l2.size()];
		int[] best2 = new int[l2.size()];
		for (int i = 0; i < l1.size(); i++)
			best1[i] = -1;
		for (int i = 0; i < l2.size(); i++)
			best2[i] = -1;
		// 1 -> 2
		for (int i1 = 0; i1 < l1.size(); i1++) {
			Element e1 = l1.get(i1);
			for (int i2 = 0; i2 < l2.size(); i2++) {
				Element e2 = l2.get(i2);
				int[] przeciecie = this.przeciecie(e1, e2);
				if (przeciecie != null) {
					int pole = this.pole(przeciecie);
					// Areas start at zero and przeciecie only returns boxes of positive area, so
					// any overlap beats none. Because the comparison is strict, the earliest
					// candidate keeps a tie.
					if (pole1[i1] < pole) {
						pole1[i1] = pole;
						best1[i1] = i2;
					}
					if (pole2[i2] < pole) {
						pole2[i2] = pole;
						best2[i2] = i1;
					}
				}
			}
		}
		// Trzeba zliczyc!
		for (int i = 0; i < l1.size(); i++) {
			int i2 = best1[i];
			// l1 - wygenerowane; l2 - poprawne.
			if (i2 == -1) {
				System.out.println("  Niedopasowany: " + l1.get(i).toString());
			} else if (best2[i2] == i) {
				// Poprawne przyporzadkowanie!
				int[] para = new int[] { i, i2 };
				pary.add(para);
			} else {
				System.out.println("  Czesciowo    : " + l1.get(i).toString());
			}
		}
		// Spisanie danych z drugiego elementu.
		for (int i = 0; i < l2.size(); i++) {
			int i1 = best2[i];
			if (i1 == -1) {
				System.out.println("  Brakujacy    : " + l2.get(i).toString());
			}
		}
		return pary;
	}
	
	// Zostawia tylko elementy, których typ (małymi literami) jest na liście tagów.
	public List<Element> filtruj(List<Element> elementy) {
		List<Element> nowe = new ArrayList<Element>();
		for(Element e : elementy) {
			// Only the type is lowercased, so tags must be given in lower case to match.
			String typ = e.pobierzTyp().toLowerCase();
			boolean poprawny = false;
			for(String elem : tagi) {
				if (elem.equals(typ)) {
					poprawny = true;
					break;
				}
			}
			if (poprawny)
				nowe.add(e);
		}
		return nowe;
				
	}
	
	// Przetwarza obrazy ze wskazanego folderu jako bazę.
	public void uruchom(String folder) {
		List<File> images = skaner.apply(new File(folder));
		System.out.println("Odnalazl " + images.size() + " plikow graficznych.");
		float expOb = 0, expAr = 0;
		float resOb = 0, resAr = 0;
		float corOb = 0, corAr = 0;
		// Powtórz dla każdego z plików. Porównaj wymagania do odpowiedzi.
		for(File image : images) {
			// Pomiń pliki bez oczekiwanej odpowiedzi (.expected)
			if (!this.serializatorExp.czyIstnieje(image))
				continue;
			// Wynikowy dokument w folderze wyników.
			File imageR = new File(this.folder, image.getName());
			if (!this.serializatorRes.czyIstnieje(imageR)) {
				System.out.println("Brak odpowiedzi dla pliku " + image.getName());
				continue;
			}
			List<Element> expected = this.serializatorExp.wczytaj(image);
			List<Element> resulted = this.serializatorRes.wczytaj(imageR);
			expected = this.filtruj(expected);
			resulted = this.filtruj(resulted);
			System.out.println("Dokument: " + image.getName());
			// Generated elements go first and expected second, because parowanie reports unmatched
			// first-list items as generated and unmatched second-list items as missing. In each
			// pair, [0] indexes resulted and [1] indexes expected.
			List<int[]> pary = this.parowanie(resulted, expected);
			System.out.println("  Poprawne     : " + pary.size());
			// Teraz trzeba to zliczyc.
			for (int i = 0; i < expected.size(); i++) {
				int[] box = expected.get(i).pobierzPudelko();
				expAr += this.pole(box);
				expOb++;
			}
			for (int i = 0; i < resulted.size(); i++) {
				int[] box = resulted.get(i).pobierzPudelko();
				resAr += this.pole(box);
				resOb++;
			}
			for (int i = 0; i < pary.size(); i++) {
				int[] para = pary.get(i);
				// This is never null here, since a pair exists only where przeciecie already
				// returned a box for these two elements.
				int[] pole = this.przeciecie(resulted.get(para[0]), expected.get(para[1]));
				corAr += this.pole(pole);
				corOb ++;
			}
		}
		System.out.println("Expected: " + expAr);
		System.out.println("Resulted: " + resAr);
		System.out.println("Correct : " + corAr); 
		// With nothing counted, these float divisions yield NaN or Infinity rather than throwing.
		System.out.println("Precyzja [Area]  : " + (corAr/resAr));
		System.out.println("Kompletn [Area]  : " + (corAr/expAr));
		System.out.println("Precyzja [Object]: " + (corOb/resOb));
		System.out.println("Kompletn [Object]: " + (corOb/expOb));
		
		
	}
	
	public static void main(String[] args)	{
		if (args.length < 4)	{
			System.out.println("MiaraJakosci.jar folder-danych folder-wynikow .ext lista-tagow");
			System.out.println("  Przyklad: MiaraJakosci.jar ./baza ./baza/wyniki .images image table");
			return;
		}
		String dataFolder = args[0];
		String folder = args[1];
		String ext = args[2];
		// Every argument from the fourth on is a tag, and the length check guarantees at least
		// one.
		String[] tagi = new String[args.length-3];
		for (int i = 3; i < args.length; i++)
			tagi[i-3] = args[i];
		
		MiaraJakosci m = new MiaraJakosci(folder, ext, tagi);
		m.uruchom(dataFolder);
	}
	
}
