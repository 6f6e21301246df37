/*
 * Finds graphic regions on scanned document pages and records their bounding boxes. A page is
 * converted to gray, binarized at two levels and split into segments. Segments much larger and
 * taller than the page's typical segment become seeds. A dilated channel with added Sobel edges is
 * split again, and the pieces that touch a seed box are kept. Those pieces lose nested boxes, are
 * merged while their boxes overlap, are filtered by aspect ratio and are returned as Elements of
 * type Image. Every box comes from the shared bBox helper as {x min, y min, x max, y max}, and
 * main runs wczytaj, then przetworz, then serializes each page.
 */
package dokumenty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.file.ImageFolderScanner;
import pl.pelbenix.pwr.image.IGSImage;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.converter.RGBtoGSConverter;
import pl.pelbenix.pwr.image.io.GenericLoader;
import pl.pelbenix.pwr.image.io.GenericSaver;
import pl.pelbenix.pwr.image.model.RGBImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.basic.AddChannel;
import pl.pelbenix.pwr.imagechannel.basic.Invert;
import pl.pelbenix.pwr.imagechannel.basic.Limit;
import pl.pelbenix.pwr.imagechannel.basic.SubImageChannel;
import pl.pelbenix.pwr.imagechannel.basic.SubtractChannel;
import pl.pelbenix.pwr.imagechannel.basic.Threshold;
import pl.pelbenix.pwr.imagechannel.draw.DrawRectangle;
import pl.pelbenix.pwr.imagechannel.edges.Sobel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;
import pl.pelbenix.pwr.imagechannel.morphology.BinaryKernel;
import pl.pelbenix.pwr.imagechannel.morphology.GrayscaleDilation;
import pl.pelbenix.pwr.imagechannel.roi.AddROIToChannel;
import pl.pelbenix.pwr.imagechannel.segmentation.SplitSeparate;
import pl.pelbenix.pwr.roi.IROI;
import pl.pelbenix.pwr.roi.analysis.FindROIBoundingBox;
import pl.pelbenix.pwr.roi.model.ROIPixels;
import pl.pelbenix.pwr.statistic.Quantile;

public class DetektorGrafikiSzkielet {

	/**
	 * Shared box finder used by every method; boxes are read as {x min, y min, x max, y max}, so
	 * height is box[3] - box[1] and width is box[2] - box[0].
	 */
	private FindROIBoundingBox bBox;
	private AddChannel add;
	private SubtractChannel sub;
	private SubImageChannel subC;
	/**
	 * Writes and checks the per-page result files; main uses this field directly to skip pages
	 * whose output already exists.
	 */
	private SerializatorElementow serial;
	private int licznik = 0;


	public DetektorGrafikiSzkielet() {
		bBox = new FindROIBoundingBox();
		add = new AddChannel();
		sub = new SubtractChannel();
		subC = new SubImageChannel();
		serial = new SerializatorElementow(".images");
	}


	// ======================
	//  Algorytm detekcji
	// ======================

	private IImageChannel przygotujObraz(IImageChannel dataChannel, float imgThreshold) {
		// Inverting first makes dark ink high-valued, so the threshold keeps print rather than
		// background.
		dataChannel = new Invert(dataChannel).apply();

		// imgThreshold selects which ink levels survive; przetworz calls this with 0.3 and with
		// 0.7 and combines the two results.
		dataChannel = new Threshold(dataChannel, imgThreshold, true).apply();


		dataChannel = new SzybkiSzkielet(dataChannel, 0.1f).apply();


		boolean filtrowanie = false;
		if (filtrowanie) {
			IImageChannel filterHChannel = null;
			IImageChannel filterVChannel = null;

			int maskSize = 9;

			filterHChannel = new SzybkiFiltrKrawedziowyPoziomy(maskSize/2).apply(dataChannel);
			filterVChannel = new SzybkiFiltrKrawedziowyPionowy(maskSize/2).apply(dataChannel);

			// Wstepne filtrowanie
			filterHChannel = new Threshold(filterHChannel, maskSize-1, true).apply();
			filterVChannel = new Threshold(filterVChannel, maskSize-1, true).apply();

			IImageChannel filterChannel;

			filterChannel = new AddChannel(true).apply(filterHChannel, filterVChannel);
			filterChannel = new Limit(true).apply(filterChannel);

			IROI[] fragments = new SplitSeparate(filterChannel).apply();

			filterChannel = new ImageChannel(filterChannel.getSize());
			for (IROI roi : fragments) {
				List<int[]> coords = roi.getROICoordinates();
				if (coords.size() > 50) {
					new AddROIToChannel().apply(filterChannel, roi);
				}
			}

			// Odjecie od oryginalnego obrazu
			dataChannel = sub.apply(dataChannel, filterChannel);

		}

		return dataChannel;
	}


	/**
	 * Sprawdza, czy punkt box1 zawiera sie w box2
	 * @param box1
	 * @param box2
	 * @return
	 */
	private boolean czyZawiera(int[] box1, int[] box2) {
		// Only the first two entries of box1 are read, so a pixel coordinate {x, y} can be passed;
		// bounds are inclusive, e.g. point (10, 5) lies in box {10, 0, 20, 5}.
		if ((box1[0] >= box2[0]) &&
				(box1[1] >= box2[1]) &&
				(box1[0] <= box2[2]) &&
				(box1[1] <= box2[3])) {
			return true;
		} else {
			return false;
		}
	}



	/**
	 * Sprawdza, czy box1 pokrywa sie z box2
	 * @param box1
	 * @param box2
	 * @return
	 */
	private boolean czyPokrywa(int[] box1, int[] box2) {
		// Sprawdzenie, czy przedzialy box1 i box2 zachodza
		// na siebie w obu osiach.
		if ((box1[0] <= box2[2]) &&
				(box2[0] <= box1[2]) &&
				(box1[1] <= box2[3]) &&
				(box2[1] <= box1[3])) {
			// Comparisons are inclusive, so boxes that only share an edge, such as {0,0,10,10} and
			// {10,3,15,8}, count as overlapping and get merged.
			return true;
		}
		return false;
	}


	/**
	 * Filtruje separatory na podstawie rozmiaru samej bounding box.
	 */
	private List<IROI> filtrujSeparatory(List<IROI> segmenty) {
		List<IROI> filter = new ArrayList<IROI>();

		// Maksymalna proporcja od 1:5 to do 5:1
		int filterConst = 5;
		for (IROI roi : segmenty) {
			int[] pudelko = bBox.apply(roi);
			float dx = pudelko[2] - pudelko[0];
			float dy = pudelko[3] - pudelko[1];

			// Float division gives Infinity for a zero width or height (dy/dx with dx 0), and NaN
			// when both are zero; either fails the test, so such regions are dropped. Example: 100
			// by 15 has ratio 6.67 and is removed, while 100 by 30 (3.33) stays.
			if ((dx / dy < filterConst) &&
				(dy / dx < filterConst)) {
				filter.add(roi);
			}
		}
		return filter;
	}


	/**
	 * Funkcja uruchamiana wielu krotnie.
	 * <p>Wykrywa, czy ktores dwie bounding box na siebie nachodza.
	 * Jesli tak, to dwa takie ROI sa laczone w jeden.
	 *
	 * @param segmenty
	 * @param channel
	 * @return
	 */
	private List<IROI> polaczNachodzace(List<IROI> segmenty, IImageChannel channel) {

		// Boxes are computed once per call from the segments as they entered, not from boxes grown
		// by this pass's merges, which is why przetworz repeats the call until the count stops
		// changing.
		int[][] pudelka = new int[segmenty.size()][];
		UnionFind union = new UnionFind(segmenty.size());
		for (int i=0; i<segmenty.size(); i++) {
			pudelka[i] = bBox.apply(segmenty.get(i));
		}

		for (int i=0; i<pudelka.length; i++) {
			for (int j=i+1; j<pudelka.length; j++) {
				if (czyPokrywa(pudelka[i], pudelka[j])) {
					union.union(j, i);
				}
			}
		}

		// stworzenie korzeni
		ROIPixels rois[] = new ROIPixels[segmenty.size()];
		for (int i=0; i<pudelka.length; i++) {
			// The find result is used as the slot in rois, so all segments sharing it pour their
			// pixels into one ROIPixels sized like the channel.
			int number = union.find(i);
			if (rois[number] == null) {
				rois[number] = new ROIPixels(channel.getXSize(), channel.getYSize());
			}
			List<int[]> coords = segmenty.get(i).getROICoordinates();
			for (int[] coord : coords) {
				rois[number].quickAdd(coord[0],coord[1]);
			}
		}

		// Stworzenie listy wynikowych
		List<IROI> finalRois = new ArrayList<IROI>();
		// Slots that no segment mapped to stay null and are skipped, so the result holds one ROI
		// per group and never more ROIs than it received.
		for (ROIPixels roi : rois) {
			if (roi != null) {
				finalRois.add(roi);
			}
		}

		return finalRois;
	}



	/**
	 * Eliminuje bounding box, które są całkowicie wewnątrz innych.
	 * Takie bounding box z podzbiorów po prostu kasuje (niekoniecznie jako ROI).
	 *
	 * @param segmenty
	 * @return
	 */
	private List<IROI> odfiltrujPodzbiory(List<IROI> segmenty) {
		int[][] pudelka = new int[segmenty.size()][];
		boolean[] poprawny = new boolean[segmenty.size()];

		for (int i=0; i<segmenty.size(); i++) {
			pudelka[i] = bBox.apply(segmenty.get(i));
			poprawny[i] = true;
		}

		for (int i=0; i<pudelka.length; i++) {
			int[] pI = pudelka[i];
			// Each box is tested against every other one, so a box nested in any other box, edges
			// included, is marked invalid; two segments with identical boxes mark each other and
			// both are removed.
			for (int j=0; j<pudelka.length; j++) {
				if (i != j) {
					int[] pJ = pudelka[j];
					if ((pI[0] <= pJ[0]) &&
						(pI[1] <= pJ[1]) &&
						(pI[2] >= pJ[2]) &&
						(pI[3] >= pJ[3])) {
						// Marking instead of removing keeps the indices aligned with segmenty
						// until the final pass builds the result list.
						poprawny[j] = false;
					}
				}
			}
		}

		List<IROI> wynik = new ArrayList<IROI>();
		for (int i=0; i<segmenty.size(); i++) {
			if (poprawny[i]) {
				wynik.add(segmenty.get(i));
			}
		}

		return wynik;
	}


	/**
	 * Wczytuje obraz z pliku.
	 *
	 * @param plik
	 * @return
	 */
	public IRGBImage wczytaj(File plik) {
		// Both failure paths print a message and return null, which the public przetworz turns
		// into a null result.
		if (plik.exists() == false) {
			System.out.println("Plik o zadanej nazwie nie istnieje.");
			return null;
		}

		IRGBImage image = new GenericLoader(plik).apply();
		if (image == null) {
			System.out.println("B\u0139\u201a\u00c4\u2026d odczytu obrazu (plik istnieje). Prosz\u00c4\u2122 zmieni\u00c4\u2021 format pliku wej\u0139\u203aciowego.");
			return null;
		}

		return image;
	}


	/**
	 * Przetwarza obraz i zwraca liste wykrytych regionow grafiki.
	 *
	 * @param image
	 * @param plik
	 * @return lista wykrytych elementow, null gdy obraz jest null
	 */
	public List<Element> przetworz(IRGBImage image, File plik) {
		if (image == null) {
			return null;
		}

		// Konwersja obrazu
		IGSImage grayImage = new RGBtoGSConverter(image).apply();
		licznik = 0;

		// Level 0 and null stats make the private overload derive its size thresholds from this
		// page's own segments.
		return przetworz(grayImage.getGrayChannel(), plik, 0, null);
	}


	/**
	 * Właściwe przetwarzanie.
	 *
	 * @param inputChannel
	 * @param plik
	 * @param level
	 * @param stats Parametry
	 * @return
	 */
	private List<Element> przetworz(IImageChannel inputChannel, File plik, int level, float[] stats) {
		// Obraz ciemny i jasny
		IImageChannel dataChannel1 = przygotujObraz(inputChannel, 0.3f);
		// The segments from a low and a high threshold are summed and passed through Limit, so ink
		// found at either level ends up in one channel.
		IImageChannel dataChannel2 = przygotujObraz(inputChannel, 0.7f);

		IImageChannel dataChannel = new Limit().apply(add.apply(dataChannel1, dataChannel2));

		// Wykrycie region of interest (ROI)
		IROI[] segments = new SzybkiSplitSeparate().apply(dataChannel);



		// Without stats, the thresholds come from this page: three times the 0.99 quantile of
		// segment pixel counts and twice the 0.99 quantile of box heights. Example: quantiles of
		// 40 pixels and 20 rows mean a seed needs more than 120 pixels and a height above 40.
		if (stats == null) {

			float[] sampleSize = new float[segments.length];
			float[] sampleHght = new float[segments.length];
			for (int i=0; i<segments.length; i++) {
				IROI segment = segments[i];
				List<int[]> coords = segment.getROICoordinates();
				int[] box = bBox.apply(segment);
				int height = box[3] - box[1];
				sampleSize[i] = coords.size();
				sampleHght[i] = height;
			}

			float valueSize = new Quantile(0.99f).apply(sampleSize)*3;
			float valueHght = new Quantile(0.99f).apply(sampleHght)*2;

			stats = new float[2];
			stats[0] = valueSize;
			stats[1] = valueHght;
		}


		// Znalezienie bounding-box o wielkości co najmniej 5
		// Ma to wyeliminować kropki i podobne rzeczy.
		List<IROI> imageROIS = new ArrayList<IROI>();
		List<int[]> boxes = new ArrayList<int[]>();

		for (IROI segment : segments) {
			int[] box = bBox.apply(segment);
			int height = box[3] - box[1];
			int width =  box[2] - box[0];

			List<int[]> coords = segment.getROICoordinates();

			// The width limit of more than 4 is fixed rather than derived, so narrow vertical
			// segments are never seeds, however large they are.
			if ((coords.size() > stats[0]) &&
				(height > stats[1]) &&
				(width > 4)) {
				imageROIS.add(segment);
				// boxes holds the seed boxes; only boxes is read later, by the containment test.
				boxes.add(box);
			}
		}




		// Przygotowanie rozcienczenia
		dataChannel = new GrayscaleDilation(dataChannel, new BinaryKernel(2)).apply();


		// Dodaj do kanału wykrycie krawędzi
		dataChannel = new AddChannel().apply(new Sobel(0.1f).apply(inputChannel), dataChannel);
		dataChannel = new Limit().apply(dataChannel);


		// This second split runs on the dilated channel with the Sobel edges added; its segments
		// are the candidate regions, and the seed boxes only decide which of them survive.
		IROI[] dilatedSegments = new SzybkiSplitSeparate().apply(dataChannel);


		List<IROI> filteredROIS = new ArrayList<IROI>();

		// Wyznaczenie roi2, które zawierają roi1
		for (IROI segment : dilatedSegments) {
			List<int[]> coords = segment.getROICoordinates();

			boolean hit = false;

			// A candidate survives as soon as any one of its pixels falls inside any seed box; the
			// two breaks stop the search at the first hit.
			for (int[] coord : coords) {
				for (int[] box : boxes) {
					if (czyZawiera(coord, box)) {
						hit = true;
						break;
					}
				}
				if (hit) {
					break;
				}
			}
			if (hit) {
				filteredROIS.add(segment);
			}
		}



		// Eliminacja ROI w ROI
		filteredROIS = odfiltrujPodzbiory(filteredROIS);


		long startNachodzenie = System.currentTimeMillis();

		int ROINumber = 0;
		// Merged boxes can grow into neighbours they did not touch before, so merging repeats
		// until a pass leaves the count unchanged. A pass never raises the count, so the loop
		// ends; e.g. 12 regions become 9, then 9 stay 9.
		do {
			ROINumber = filteredROIS.size();
			System.out.println("Przed laczeniem: " + ROINumber);
			filteredROIS = polaczNachodzace(filteredROIS, dataChannel);
			System.out.println("Po laczeniu:     " + filteredROIS.size());
		} while (ROINumber != filteredROIS.size());

		// Filtrowanie separatorów
		filteredROIS = filtrujSeparatory(filteredROIS);

		// The printed time covers merging and separator filtering only.
		long endNachodzenie = System.currentTimeMillis();
		System.out.println("Laczenie nachodzacych: " + (endNachodzenie - startNachodzenie));


		List<Element> wygenerowaneRegiony = new ArrayList<Element>();
		for (IROI region : filteredROIS) {
			int[] box = bBox.apply(region);

			boolean zapisany = false;

			if (zapisany == false) {
				// Each surviving region becomes an Element of type Image holding its bounding box.
				wygenerowaneRegiony.add(new Element("Image", box));
			}

		} // for

		return wygenerowaneRegiony;
	}


	/**
	 * Zaznacza na obrazie wskazane regiony jako prostokąty (Image na zielono,
	 * Inversion na czerwono) i zapisuje obraz do pliku.
	 *
	 * @param regionyGrafiki
	 * @param obraz
	 * @param plik
	 */
	public void narysujZaznaczenie(List<Element> regionyGrafiki, IRGBImage obraz, File plik) {

		// Rectangles are drawn into the channels of obraz itself. Image boxes get full green with
		// 0.3 red and blue, Inversion boxes get full red, and any other type is not drawn.
		for (Element segment : regionyGrafiki) {
			int[] box = segment.pobierzPudelko();
			String typ = segment.pobierzTyp();

			if (typ.equals("Image")) {
				new DrawRectangle(0.3f, false).apply(obraz.getRedChannel(), box);
				new DrawRectangle(1.0f, false).apply(obraz.getGreenChannel(), box);
				new DrawRectangle(0.3f, false).apply(obraz.getBlueChannel(), box);
			}

			if (typ.equals("Inversion")) {
				new DrawRectangle(1.0f, false).apply(obraz.getRedChannel(), box);
				new DrawRectangle(0.3f, false).apply(obraz.getGreenChannel(), box);
				new DrawRectangle(0.3f, false).apply(obraz.getBlueChannel(), box);
			}
		}

		String nazwa = plik.getName();
		// The marked image is saved under the input file's name in a fixed results folder.
		new GenericSaver(obraz, new File("/home/uzytkownik/dane/nekst/wyniki-obrazy", nazwa)).apply();
	}


	/**
	 * Wycina wygenerowane obrazki zapisując je w formacie PNG.
	 *
	 * @param regionyGrafiki
	 * @param obraz
	 * @param plik
	 * @param outputFolder
	 */
	public void wytnijObrazy(List<Element> regionyGrafiki, IRGBImage obraz, File plik, File outputFolder) {

		// i counts every element, not only Image ones, so cut numbers can have gaps. For page
		// Strona.PNG, an Image at index 2 is saved in outputFolder as strona_2.png, because
		// lowercasing happens before the replace.
		for (int i=0; i<regionyGrafiki.size(); i++) {
			Element segment = regionyGrafiki.get(i);
			int[] box = segment.pobierzPudelko();
			String typ = segment.pobierzTyp();

			if (typ.equals("Image")) {

				// wycinanie obrazu
				IImageChannel red = subC.apply(obraz.getRedChannel(), box);
				IImageChannel green = subC.apply(obraz.getGreenChannel(), box);
				IImageChannel blue = subC.apply(obraz.getBlueChannel(), box);

				IRGBImage output = new RGBImage(red, green, blue);
				String nazwa = plik.getName().toLowerCase();
				nazwa = nazwa.replace(".png", "_" + i + ".png");
				File plikWyjsciowy = new File(outputFolder, nazwa);

				// A failed save is only reported; the loop continues with the next element.
				if (new GenericSaver(output, plikWyjsciowy).apply() == false) {
					System.out.println("Blad zapisu wycietego obrazu.");
				}
 			}
		}

	}


	public static void main(String[] args) {
		System.out.println("Detektor grafiki (projekt Nekst), wersja: 18.07.2011.");

		if (args.length < 1) {
			System.out.println("");
			System.out.println("Brakuje parametrow wywolania aplikacji. Poprawne wywolanie:");
			System.out.println("DetektorGrafiki.jar [folder-wejsciowy] [folder-wyjsciowy]");
			System.out.println("");
			System.out.println("Aplikacja wyszukuje wszystkie obrazy w formacie PNG w katalogu [folder-wejsciowy].");
			System.out.println("Kazdy z obrazow traktowany jest jako pojedyncza strona dokumentu.");
			System.out.println("Wszystkie znalezione elementy graficzne sa zapisywanie w katalogu [folder-wyjsciowy].");
			System.out.println("Dodatkowo tworzony jest plik tekstowy okreslajacy lokalizacje elementow graficznych");
			System.out.println("w oryginalnym dokumencie.");
			return;
		}

		String pathIn = args[0];
		// With one argument, results are written into the input path itself.
		String pathOut = pathIn;

		if (args.length > 1) {
			pathOut = args[1];
		}

		File folderIn = new File(pathIn);
		File folderOut = new File(pathOut);

		// Sprawdzanie, czy wprowadzono poprawne sciezki
		if (folderIn.exists() == false) {
			System.out.println("Wskazana sciezka wejsciowa (" + pathIn + ") nie istnieje.");
			return;
		}
		if (folderOut.exists() == false) {
			System.out.println("Wskazana sciezka wyjsciowa (" + pathOut + ") nie istnieje.");
			return;
		}


		DetektorGrafikiSzkielet detektor = new DetektorGrafikiSzkielet();

		// Zbiór plików do przetworzenia
		List<File> obrazy = null;

		// A path to a single file is processed as a one-page list.
		if (folderIn.isDirectory()) {
			// Gdy podana ściezka to folder
			obrazy = new ImageFolderScanner().apply(folderIn);
		} else {
			// Gdy podana scieżka to pojedynczy plik
			obrazy = new ArrayList<File>();
			obrazy.add(folderIn);
		}

		System.out.println("Odnaleziono " + obrazy.size() + " obrazow");

		// Skipping is fixed on, so pages whose result file already exists are not processed again.
		boolean pomijanie = true;

		System.out.println("Pomijanie przetworzonych plikow: " + pomijanie);

		for (int i=0; i<obrazy.size(); i++) {
			File plik = obrazy.get(i);

			// Progress is the share of pages before this one, e.g. i = 3 of 8 pages prints 37%
			// after integer division.
			int procent = (100*i) / obrazy.size();
			System.out.println("Przetwarzam " + plik.getName() + " (" + procent + "%)");

			// Dla ujednolicenia postaci wyjściowej
			File wyjscie = new File(folderOut, plik.getName());
			if ((detektor.serial.czyIstnieje(wyjscie)) && (pomijanie)) {
				System.out.println("Plik wyjsciowy juz istnieje. Pomijam.");
				continue;
			}

			// Wczytanie
			IRGBImage obraz = detektor.wczytaj(plik);

			// Wykrywanie grafiki
			List<Element> regiony = detektor.przetworz(obraz, plik);
			if (regiony != null) {
				System.out.println("   Znalazlem " + regiony.size() + " obrazow.");
			}

			// Serializacja wyników przetwarzania
			if (regiony != null) {
				detektor.serial.zapisz(regiony, new File(folderOut, plik.getName()));
			} else {
				System.out.println("Nastapil blad detekcji dla obrazu " + plik.getPath());
			}

		}


	}



}
