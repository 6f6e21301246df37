package dokumenty;

import java.io.File;
import java.util.List;

import pl.pelbenix.pwr.file.ImageFolderScanner;
import pl.pelbenix.pwr.histogram.imagechannel.IntensityHistogramBuilder;
import pl.pelbenix.pwr.image.IGSImage;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.converter.RGBtoGSConverter;
import pl.pelbenix.pwr.image.io.GenericLoader;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.basic.SubImageChannel;

/**
 * Zadaniem klasy jest określenie, jaki jest rodzaj grafiki na wskazanym obrazie.
 *
 */
public class DetektorTypuGrafiki {

	public static void main(String[] args) {
		DetektorTypuGrafiki detektor = new DetektorTypuGrafiki();

		// Przetestuj wszystkie obrazy w katalogu
		File folder = new File("/home/uzytkownik/dane/nekst/grafiki");
		List<File> obrazy = new ImageFolderScanner().apply(folder);

		for (File obraz : obrazy) {
			detektor.wykryjTyp(detektor.wczytaj(obraz), null);
		}

	}


	/**
	 * Wczytuje obraz z pliku.
	 *
	 * @param plik
	 * @return
	 */
	public IRGBImage wczytaj(File plik) {
		// Failures are printed and returned as null, never thrown.
		if (plik.exists() == false) {
			System.out.println("Plik o zadanej nazwie nie istnieje.");
			return null;
		}

		IRGBImage image = new GenericLoader(plik).apply();
		if (image == null) {
			System.out.println("B\u0139\u201a\u00c4\u2026d odczytu obrazu.");
			return null;
		}

		return image;
	}


	/**
	 * Przetwarza obraz. Nie ma sensu sprawdzać danych poza ROI, dlatego te informacje muszą być podane.
	 * Jeśli przekazane dane to null, to algorytm przetwarza obraz w całości.
	 *
	 * @param obraz
	 * @param pudelko
	 * @return
	 */
	public String wykryjTyp(IRGBImage obraz, int[] pudelko) {
		// pudelko is {x1, y1, x2, y2}. When it is null, the whole image is analysed. Otherwise
		// only the cropped part is analysed.
		IGSImage grayImage = new RGBtoGSConverter(obraz).apply();

		IImageChannel dane = grayImage.getGrayChannel();

		if (pudelko != null) {
			dane = new SubImageChannel().apply(dane, pudelko);
		}

		new IntensityHistogramBuilder(dane).apply();

		return null;
	}


}
