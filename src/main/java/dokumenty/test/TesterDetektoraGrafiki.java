/*
 * Runs the graphics detector on each PNG file in a fixed folder and prints expected and detected
 * "Image" elements side by side. The no-argument uruchom lists and sorts the files, then the
 * per-file uruchom reads the definition, keeps only "Image" elements, loads the image, runs the
 * detector and filters its output the same way. Finally it draws both sets of boxes on the image
 * and saves it under the same name in a fixed output folder.
 */
package dokumenty.test;

import dokumenty.DetektorGrafikiSzkielet;
import dokumenty.Element;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.pelbenix.pwr.file.FileComparator;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.io.GenericLoader;
import pl.pelbenix.pwr.image.io.GenericSaver;
import pl.pelbenix.pwr.imagechannel.draw.DrawRectangle;

/**
 * Klasa testujaca DetektorGrafikiSzkielet na obrazach PNG z folderu.
 *
 */
public class TesterDetektoraGrafiki {

	private File folder = new File("C:\\dane\\1-finalne\\1");
	private DetektorGrafikiSzkielet detektor = new DetektorGrafikiSzkielet();
	
	// Tworzy sciezke do pliku z definicja na podstawie nazwy obrazka
	private File nazwaDefinicji(File plik) {
		// The suffix is appended to the whole path, so "a.png" gives "a.png.expected".
		return new File(plik.getPath() + ".expected");
	}
	
	private List<Element> filtruje(List<Element> elementy) {
		List<Element> filtr = new ArrayList<Element>();
		for (Element el : elementy) {
			// The comparison is case-sensitive, so a type such as "image" is dropped.
			if (el.pobierzTyp().equals("Image"))
				filtr.add(el);
		}
		return filtr;
	}
	
	// Wczytuje elementy z pliku; przy bledzie odczytu zwraca null.
	private List<Element> wczytajPlik(File plik) {
		List<Element> elementy = new ArrayList<Element>();
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(plik));
			String line = null;
			while ((line = in.readLine()) != null) {
				// Lines for which ParsujLinie returns null are skipped without notice.
				Element el = Element.ParsujLinie(line);
				if (el != null)
					elementy.add(el);
			}
			in.close();
			return elementy;
		} catch (IOException ioe) {
			if (in != null)
				try { in.close(); } catch (Exception ex) { }
			// A null return marks a read error; the caller treats it like an empty definition.
			return null;
		}
	}
	
	public void narysujZaznaczenie(List<Element> oczekiwane, List<Element> wygenerowane, IRGBImage obraz, File plik) {
		
		for (Element segment : oczekiwane) {
			int[] box = segment.pobierzPudelko();
			String typ = segment.pobierzTyp();
			if (typ.equals("Image")) {
				// Expected boxes get the full value in the red channel only; generated boxes,
				// drawn next, get it in the green channel and cover expected ones where they
				// coincide.
				new DrawRectangle(1.0f, 5).apply(obraz.getRedChannel(), box);
				new DrawRectangle(0.3f, 5).apply(obraz.getGreenChannel(), box);
				new DrawRectangle(0.3f, 5).apply(obraz.getBlueChannel(), box);
			}
		}
		
		for (Element segment : wygenerowane) {
			int[] box = segment.pobierzPudelko();
			String typ = segment.pobierzTyp();
			if (typ.equals("Image")) {
				new DrawRectangle(0.3f, 3).apply(obraz.getRedChannel(), box);
				new DrawRectangle(1.0f, 3).apply(obraz.getGreenChannel(), box);
				new DrawRectangle(0.3f, 3).apply(obraz.getBlueChannel(), box);
			}
		}
		
		String nazwa = plik.getName();
		// Reusing the input name overwrites any earlier result for the same image.
		new GenericSaver(obraz, new File("C:\\dane\\1-finalne\\res", nazwa)).apply();
	}
	
	private void uruchom(File plik) {
		// Wczytaj definicję obrazka. Jeżeli takiej nie ma, pomiń.
		System.out.println("Testuje plik: " + plik.getName());
		List<Element> oczekiwane = this.wczytajPlik(nazwaDefinicji(plik));
		// The check runs before filtering, so a definition with no "Image" elements still runs the
		// detector.
		if (oczekiwane == null || oczekiwane.size() == 0) {
			System.out.println("Brak definicji dla pliku. Pomijam.");
			return;
		}
		// Zostaw tylko elementy typu Image.
		oczekiwane = this.filtruje(oczekiwane);
		for (Element el : oczekiwane) {
			System.out.println("   EXP: " + el);
		}
		// Przetwarzanie obrazka
		IRGBImage obraz = new GenericLoader(plik).apply();
		List<Element> wygenerowane = detektor.przetworz(obraz, plik);
		wygenerowane = this.filtruje(wygenerowane);
		// Rysowanie zaznaczenia na obrazku. Czerwone prostokąty -> oczekiwane; zielone -> wygenerowane.
		this.narysujZaznaczenie(oczekiwane, wygenerowane, obraz, plik);
		for (Element el : wygenerowane) {
			System.out.println("   RES: " + el);
		}
		
	}
	
	public void uruchom()
	{
		File[] pliki = folder.listFiles();
		// Sorting with FileComparator gives a fixed processing order.
		Arrays.sort(pliki, new FileComparator());
		for(File plik : pliki) {
			// The extension check ignores case, so ".PNG" files are tested as well.
			if (plik.getName().toLowerCase().endsWith(".png"))
				uruchom(plik);
		}
	}
	
	public static void main(String[] args) {
		TesterDetektoraGrafiki tester = new TesterDetektoraGrafiki();
		tester.uruchom();
	}
}
