/*
 * Orders the pixels of a curve region into a chain with SzeregowaniePunktow, then builds a
 * polyline over ascending indices into that chain. It starts from the first and last entries and
 * inserts one chain index per round. The chosen vertices can be drawn as X marks into the blue
 * channel of an RGB copy of the image. The main method shows the call order: load, invert the blue
 * channel, threshold to an ROI, vectorize, draw.
 */
package pelneren;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.io.GenericLoader;
import pl.pelbenix.pwr.image.io.GenericSaver;
import pl.pelbenix.pwr.image.model.RGBImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.basic.Invert;
import pl.pelbenix.pwr.imagechannel.draw.DrawX;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;
import pl.pelbenix.pwr.roi.IROI;
import pl.pelbenix.pwr.roi.basic.ROIFromThreshold;

/**
 * Klasa wektoryzująca krzywą. Punkty łamanej są dodawane kolejno tak,
 * aby każdorazowo najbardziej wydłużyć łamaną, dopóki przyrost długości przekracza epsilon.
 */

public class PelnerenKrzywej {
    
    private SzeregowaniePunktow szeregowanie = new SzeregowaniePunktow();
    
    // dokładność aproksymacji
    private double epsilon;

    /**
     * Epsilon is in coordinate units: a round must add more than this much total length for its
     * point to be kept.
     */
    public PelnerenKrzywej(double epsilon) {
        this.epsilon = epsilon;
    }
    
    // przekształca zbiór indeksów punktów na listę współrzędnych punktów
    private List<int[]> naPunkty (List<Integer> indeksy, List<int[]> szereg) {
        List<int[]> l = new ArrayList<>();
        for (Integer indeks : indeksy) {
            l.add(szereg.get(indeks));
        }
        return l;
    } 
    
    /**
     * Sums Euclidean lengths of consecutive segments; fewer than two points give 0. For example,
     * (0,0),(3,4),(3,8) gives 5 + 4 = 9.
     */
    private float dlugosc(List<int[]> punkty) {
        float odl = 0;
        for (int i = 0; i < punkty.size()-1; i++) {
            int[] aktualny = punkty.get(i);
            int[] nastepny = punkty.get(i+1);
            int dx = aktualny[0] - nastepny[0];
            int dy = aktualny[1] - nastepny[1];
            float d = (float) Math.sqrt(dx*dx + dy*dy);
            odl += d;
        }
        return odl;
    }
    
    public List<int[]> wektoryzuj(IROI krzywaROI, IImageChannel kanal) {
        List<int[]> szereg = szeregowanie.szeregujPunkty(krzywaROI, kanal); 
        if (szereg == null) return new ArrayList<>();
        // lista indeksów punktów w postaci wektorów
        List<Integer> indeksy = new ArrayList<>();
        // With a one-point chain both entries are 0, so the polyline is that point twice and has
        // length 0.
        indeksy.add(0);
        indeksy.add(szereg.size()-1);
        boolean process = true;
        do {
            // liczymy długość łamanej dla bieżących indeksów
            float najdluzsza = dlugosc(naPunkty(indeksy, szereg));
            float staraNajdluzsza = najdluzsza;
            List<Integer> nIndeksy = null; 
            // Each round tries every chain index, recomputing the full length each time. The cost
            // per round is therefore proportional to the chain size times the current number of
            // vertices.
            for (int i = 0; i < szereg.size(); i++) {
                List<Integer> noweIndeksy = new ArrayList<>();
                boolean dodany = false;
                for (Integer indeks : indeksy) {
                    // Inserts i before the first index greater than i, keeping the list ascending.
                    // For example, [0,9] with i=4 becomes [0,4,9]. An i already present yields a
                    // duplicate, as in [0,0,9], which adds no length. The last index is greater
                    // than none, so the list stays unchanged.
                    if (i < indeks && !dodany) {
                        noweIndeksy.add(i);
                        dodany = true;
                    }
                    noweIndeksy.add(indeks);
                }
                // obliczamy wartość
                float nowaDlugosc = dlugosc(naPunkty(noweIndeksy, szereg));
                // zapamiętujemy najdłuższą łamaną
                if (nowaDlugosc > najdluzsza) {
                    najdluzsza = nowaDlugosc;
                    nIndeksy = noweIndeksy;
                }
            }
            // With a nonnegative epsilon, accepting means some candidate was strictly longer, so
            // nIndeksy is set.
            if (najdluzsza - staraNajdluzsza > epsilon) indeksy = nIndeksy;
                else process = false;
        } while(process);
        List<int[]> punkty = naPunkty(indeksy, szereg);
        return punkty;
    }
    
    // rysuje wektory na obrazie
    public void narysuj(IImageChannel kanal, List<int[]> punkty, File plik) {
        // The marks go on a fresh channel that becomes blue, while the input fills red and green.
        // The image is saved next to plik with "output-" prefixed to its name.
        IImageChannel drawChannel = new ImageChannel(kanal.getSize());
        for (int[] coord : punkty) {
            new DrawX(drawChannel, coord[0], coord[1], 5, 1.0f).apply();
        }
        IRGBImage out = new RGBImage(kanal, kanal, drawChannel);
        String nazwa = "output-" + plik.getName();
        File wyjscie = new File(plik.getParent(), nazwa);
        new GenericSaver(out, wyjscie).apply();
    }
    
    
    
    /**
     * Demo run: the blue channel is inverted before thresholding at 0.5, and the curve is
     * approximated with epsilon 1.01.
     */
    public static void main(String[] args) {
        File plik = new File("/home/uzytkownik/dane/krzywe/krzywa1.png");
        IRGBImage image = new GenericLoader(plik).apply();
        IImageChannel kanal = image.getBlueChannel();
        kanal = new Invert(kanal).apply();
        IROI roi = new ROIFromThreshold(0.5f).apply(kanal);
        PelnerenKrzywej vectorizer = new PelnerenKrzywej(1.01);
        List<int[]> aproksymacja = vectorizer.wektoryzuj(roi, kanal);
        System.out.println("Lamana zawiera " + aproksymacja.size() + " punktow");
        vectorizer.narysuj(kanal, aproksymacja, plik);
    }
    
}
