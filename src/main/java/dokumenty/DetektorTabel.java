/*
 * Builds two 5 by 5 convolution masks that respond to horizontal and vertical lines and applies
 * them to a gray channel, as groundwork for telling whether a page holds a table. The constructor
 * creates both operators once, and usunLinie and czyTabela reuse them. main runs usunLinie on an
 * inverted page and saves the response as a gray image.
 */
package dokumenty;

import java.io.File;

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
import pl.pelbenix.pwr.imagechannel.basic.Normalize;
import pl.pelbenix.pwr.imagechannel.basic.SubtractChannel;
import pl.pelbenix.pwr.imagechannel.filter.ConvolutionOperator;
import pl.pelbenix.pwr.imagechannel.filter.Mask;

/**
 * Klasa odpowiedzialna za wykrywanie tabel.
 *
 */
public class DetektorTabel {
	private ConvolutionOperator detektorPoziomy;
	private ConvolutionOperator detektorPionowy;
	private SubtractChannel odejmowanie;
	private AddChannel dodawanie;
	private Limit ograniczanie;

	public DetektorTabel() {
		odejmowanie = new SubtractChannel();
		dodawanie = new AddChannel();
		ograniczanie = new Limit();


		detektorPoziomy = new ConvolutionOperator(maskaPozioma());
		detektorPionowy = new ConvolutionOperator(maskaPionowa());
	}

	private Mask maskaPozioma() {
		Mask mask = new Mask(5);

		for (int x=0; x<5; x++) {
			for (int y=0; y<5; y++) {
				// Entries whose second index is 2 weigh 4 and the rest weigh -1, so the weights
				// sum to 5*4 - 20 = 0. Flat areas give zero, and a bright one-pixel line along
				// that middle row gives the largest response, 20 times its value.
				mask.setValue(x, y, (y != 2) ? -1 : 4);
			}
		}

		return mask;
	}


	private Mask maskaPionowa() {
		Mask mask = new Mask(5);

		for (int x=0; x<5; x++) {
			for (int y=0; y<5; y++) {
				// The same layout with the indices swapped, so this mask favours lines along the
				// other axis.
				mask.setValue(x, y, (x != 2) ? -1 : 4);
			}
		}

		return mask;
	}


	/**
	 * Wykrywa pionowe i poziome linie na obrazie; zwraca znormalizowana
	 * odpowiedz detektora linii poziomych.
	 *
	 * @param kanal
	 * @return
	 */
	private IImageChannel usunLinie(IImageChannel kanal) {

		IImageChannel poziom = detektorPoziomy.apply(kanal);
		// Each response is normalized on its own, before the other mask is applied.
		poziom = new Normalize().apply(poziom);

		IImageChannel pion = detektorPionowy.apply(kanal);
		pion = new Normalize().apply(pion);

		dodawanie.apply(poziom, pion);

		// Przykladowa implementacja:
		// Pozbywam sie tego, co nie jest lini poziomej.
		return poziom;
	}


	/**
	 * Sprawdza, czy na obrazie znajduje się tabela.
	 *
	 * @param kanal
	 * @return
	 */
	public boolean czyTabela(IImageChannel kanal) {

		IImageChannel poziom = detektorPoziomy.apply(kanal);
		IImageChannel pion = detektorPionowy.apply(kanal);
		IImageChannel bezLinii = odejmowanie.apply(kanal, poziom);
		// The two line responses are subtracted from the channel one after the other, and only
		// then is the difference passed through Limit.
		bezLinii = odejmowanie.apply(bezLinii, pion);


		bezLinii = ograniczanie.apply(bezLinii); // dla upewnienia sie




		return false;
	}




	// =====================
	//   Testy
	// =====================

	public static void main(String[] args) {
		IRGBImage img = new GenericLoader("/home/uzytkownik/dane/nekst/dokumenty/4.png").apply();
		IGSImage gs = new RGBtoGSConverter(img).apply();

		DetektorTabel detektor = new DetektorTabel();
		// The gray page is inverted first, so dark printed lines become high values that the masks
		// turn into positive responses.
		IImageChannel c = detektor.usunLinie(new Invert(gs.getGrayChannel()).apply());
		IRGBImage out = new RGBImage(c,c,c);
		new GenericSaver(out, new File("/home/uzytkownik/dane/nekst/wyniki/l.png")).apply();

	}


}
