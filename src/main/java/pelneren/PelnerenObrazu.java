/*
 * Turns a line drawing into polylines and saves them as a graph. przetworz loads the image and
 * przygotujKanal makes it grayscale with the majority tone dark. wektoryzuj2 thresholds and thins
 * it, and utworzWektory splits the skeleton into pixel chains between terminals and branch points.
 * aproksymuj reduces each chain through PelnerenKrzywej, and ZapisGrafuWektoryzacji writes the
 * result; the two wyswietl methods can also render the chains and approximations as PNG files.
 * wektoryzuj is a second pipeline that cuts curves at branch points by masking and reconnects them
 * with the offset and cost tables built in the constructor. Several methods reuse one scratch
 * channel per call: each curve is drawn with rysowanieROI, processed, then erased with
 * kasowanieROI.
 */
package pelneren;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.pelbenix.pwr.file.ImageFolderScanner;
import pl.pelbenix.pwr.image.IGSImage;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.converter.RGBtoGSConverter;
import pl.pelbenix.pwr.image.io.GenericLoader;
import pl.pelbenix.pwr.image.io.GenericSaver;
import pl.pelbenix.pwr.image.model.RGBImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.basic.CloneChannel;
import pl.pelbenix.pwr.imagechannel.basic.Invert;
import pl.pelbenix.pwr.imagechannel.basic.MultiplyMaskValue;
import pl.pelbenix.pwr.imagechannel.draw.DrawLine;
import pl.pelbenix.pwr.imagechannel.draw.DrawX;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;
import pl.pelbenix.pwr.imagechannel.roi.AddROIToChannel;
import pl.pelbenix.pwr.imagechannel.segmentation.SplitSeparate;
import pl.pelbenix.pwr.imagechannel.skeletonization.BranchDetector;
import pl.pelbenix.pwr.imagechannel.skeletonization.FastParallelThinning;
import pl.pelbenix.pwr.imagechannel.skeletonization.TerminationDetector;
import pl.pelbenix.pwr.imagechannel.statistic.ImageChannelMean;
import pl.pelbenix.pwr.imagechannel.thresholding.BasicThreshold;
import pl.pelbenix.pwr.roi.IROI;
import pl.pelbenix.pwr.roi.basic.ROIFromThreshold;
import pl.pelbenix.pwr.roi.model.ROIPixels;
import pl.pelbenix.pwr.vector.distance.EuclideanDistance;

public class PelnerenObrazu {

    /**
     * Builds the 24 patterns used by wyszukujUzupelnienia, with entries left unset staying 0.
     * Pattern i steps by (s1x[i], s1y[i]) to a pixel next to the start and by (s2x[i], s2y[i]) to
     * a pixel two steps away, and cst[i] is its cost. For example, pattern 0 is (-1,0) then (-2,0)
     * at cost 20, pattern 1 is (-1,0) then (-2,-1) at cost 24, and pattern 12 is the diagonal
     * (1,1) then (2,2) at cost 28.
     */
    public PelnerenObrazu() {
        int tab1x[] = new int[24];
        tab1x[0] = -1;
        tab1x[1] = -1;
        tab1x[2] = -1;
        tab1x[3] = +1;
        tab1x[4] = +1;
        tab1x[5] = +1;
        tab1x[12] = +1;
        tab1x[13] = +1;
        tab1x[14] = +1;
        tab1x[15] = +1;
        tab1x[16] = +1;
        tab1x[17] = +1;
        tab1x[18] = -1;
        tab1x[19] = -1;
        tab1x[20] = -1;
        tab1x[21] = -1;
        tab1x[22] = -1;
        tab1x[23] = -1;
        s1x = tab1x;
        int tab1y[] = new int[24];
        tab1y[6] = -1;
        tab1y[7] = -1;
        tab1y[8] = -1;
        tab1y[9] = 1;
        tab1y[10] = 1;
        tab1y[11] = 1;
        tab1y[12] = +1;
        tab1y[13] = +1;
        tab1y[14] = +1;
        tab1y[15] = -1;
        tab1y[16] = -1;
        tab1y[17] = -1;
        tab1y[18] = 1;
        tab1y[19] = 1;
        tab1y[20] = 1;
        tab1y[21] = -1;
        tab1y[22] = -1;
        tab1y[23] = -1;
        s1y = tab1y;
        int tab2x[] = new int[24];
        tab2x[0] = -2;
        tab2x[1] = -2;
        tab2x[2] = -2;
        tab2x[3] = +2;
        tab2x[4] = +2;
        tab2x[5] = +2;
        tab2x[7] = -1;
        tab2x[8] = +1;
        tab2x[10] = -1;
        tab2x[11] = +1;
        tab2x[12] = +2;
        tab2x[13] = +2;
        tab2x[14] = +1;
        tab2x[15] = +2;
        tab2x[16] = +2;
        tab2x[17] = +1;
        tab2x[18] = -2;
        tab2x[19] = -2;
        tab2x[20] = -1;
        tab2x[21] = -2;
        tab2x[22] = -2;
        tab2x[23] = -1;
        s2x = tab2x;
        int tab2y[] = new int[24];
        tab2y[1] = -1;
        tab2y[2] = +1;
        tab2y[4] = -1;
        tab2y[5] = +1;
        tab2y[6] = -2;
        tab2y[7] = -2;
        tab2y[8] = -2;
        tab2y[9] = 2;
        tab2y[10] = 2;
        tab2y[11] = 2;
        tab2y[12] = +2;
        tab2y[13] = +1;
        tab2y[14] = +2;
        tab2y[15] = -2;
        tab2y[16] = -1;
        tab2y[17] = -2;
        tab2y[18] = +2;
        tab2y[19] = +1;
        tab2y[20] = +2;
        tab2y[21] = -2;
        tab2y[22] = -1;
        tab2y[23] = -2;
        s2y = tab2y;
        cst = new int[]{
                    5 + 15, 5 + 19, 5 + 19, 5 + 15, 5 + 19, 5 + 19,
                    5 + 15, 5 + 19, 5 + 19, 5 + 15, 5 + 19, 5 + 19,
                    5 + 23, 5 + 19, 5 + 19, 5 + 23, 5 + 19, 5 + 19,
                    5 + 23, 5 + 19, 5 + 19, 5 + 23, 5 + 19, 5 + 19
                };
    }
    /**
     * Curve approximator used by aproksymuj and wektoryzuj; ustawProgWektoryzacji replaces it, so
     * the threshold has to be set before either runs.
     */
    private PelnerenKrzywej pelnerenKrzywej = new PelnerenKrzywej(5);
    /**
     * Applied to the 3x3 block around each branch point in wektoryzuj; with factor 0.9 a thinned
     * 1.0 pixel drops below the 0.95 split threshold while staying inside the (0,1) range that
     * wyszukujUzupelnienia looks for.
     */
    private MultiplyMaskValue maskowanie = new MultiplyMaskValue(0.9f);
    /**
     * Paired with kasowanieROI: a curve is drawn at 1.0 and later erased at 0.0, so a shared
     * scratch channel holds only one curve at a time.
     */
    private AddROIToChannel rysowanieROI = new AddROIToChannel(1.0f);
    private AddROIToChannel kasowanieROI = new AddROIToChannel(0.0f);
    private ZapisGrafuWektoryzacji zapisGrafu = new ZapisGrafuWektoryzacji();
    /**
     * Distances under 1.5 mean the two points are 8-neighbours, since a diagonal step is about
     * 1.41.
     */
    private EuclideanDistance odleglosc = new EuclideanDistance();

    public void ustawProgWektoryzacji(double wartosc) {
        pelnerenKrzywej = new PelnerenKrzywej(wartosc);
    }
    /**
     * Offset and cost tables filled by the constructor; all have length 24 and are read with the
     * same index.
     */
    private int[] s1x;
    private int[] s1y;
    private int[] s2x;
    private int[] s2y;
    private int[] cst;

    /**
     * Looks around (x, y) for a bridge to a branch point: a near pixel with a value strictly
     * between 0 and 1 (masked, or already used as a bridge) followed by a far pixel marked 2.0. A
     * pattern replaces the result only when it is cheaper than the running minimum, which starts
     * at 50, so the cheapest match wins and ties keep the lower index. Returns null when nothing
     * matches, otherwise the near point and then the far point.
     */
    private List<int[]> wyszukujUzupelnienia(IImageChannel podzielony, int x, int y) {
        int minimalnyKoszt = 50;
        List<int[]> wynik = null;

        for (int i = 0; i < s1x.length; i++) {
            int x1 = x + s1x[i];
            int y1 = y + s1y[i];
            int x2 = x + s2x[i];
            int y2 = y + s2y[i];

            // Checking only the far point is enough: in every pattern the near point lies within
            // the box spanned by (x, y) and the far point.
            if (podzielony.inRange(x2, y2)) {
                float v1 = podzielony.getValue(x1, y1);
                float v2 = podzielony.getValue(x2, y2);

                if (v1 > 0.0f && v1 < 1.0f && v2 == 2.0f) {
                    if (cst[i] < minimalnyKoszt) {
                        minimalnyKoszt = cst[i];
                        wynik = new ArrayList<int[]>();
                        wynik.add(new int[]{x1, y1});
                        wynik.add(new int[]{x2, y2});
                    }
                }
            }
        }

        return wynik;
    }

    /**
     * Extends a curve with bridge pixels toward branch points. Each found pair is set to 0.5 in
     * podzielony at once; this keeps the near pixel in the (0,1) range but overwrites the branch's
     * 2.0, so a branch already bridged is not matched again during this curve.
     */
    private void uzupelnienieROI(IROI krzywa, IImageChannel podzielony) {
        List<int[]> punkty = krzywa.getROICoordinates();
        List<int[]> doDodania = new ArrayList<int[]>();
        for (int[] punkt : punkty) {
            List<int[]> wynik = wyszukujUzupelnienia(podzielony, punkt[0], punkt[1]);
            if (wynik != null) {
                doDodania.addAll(wynik);
                for (int[] nowy : wynik) {
                    podzielony.setValue(nowy[0], nowy[1], 0.5f);
                }
            }
        }

        // Points are added only after the scan, so bridge pixels are not themselves scanned for
        // further bridges.
        for (int[] punkt : doDodania) {
            krzywa.add(punkt[0], punkt[1]);
        }
    }

    /**
     * Follows one path of pixels at 0.5 or above from (x, y), depth-first. Each visited pixel is
     * set to 0 so it is consumed, and the visited points are returned in walk order. Returns null
     * only when the start is out of range or below 0.5; otherwise the list ends at a dead end or
     * with a branch point from bs lying within 1.5. init is the branch the walk started from: it
     * is not accepted as an end until the walk is more than 1.5 away, and at that point it is set
     * back to 1.0.
     */
    private List<int[]> zjadaj(int x, int y, IROI krzywa, IImageChannel kanal, List<int[]> bs, int[] init) {
        if (!kanal.inRange(x, y)) {
            return null;
        }

        float v = kanal.getValue(x, y);
        if (v < 0.5f) {
            return null;
        }

        List<int[]> z = new ArrayList<int[]>();
        int[] p = new int[]{x, y};
        z.add(p);
        kanal.setValue(x, y, 0.0f);

        // Restoring init lets a later walk start from the same branch again; once init is null,
        // this walk may also end on it, which closes a loop.
        if (init != null && odleglosc.distI(p, init) > 1.5f) {
            kanal.setValue(init, 1.0f);
            init = null;
        }

        // reaching a neighbouring branch point ends the curve
        for (int[] b : bs) {
            // Identity comparison: init is the same array object taken from bs by utworzWektory,
            // so only the start branch is skipped.
            if (b != init) {
                if (odleglosc.distI(b, p) < 1.5f) {
                    z.add(b);
                    return z;
                }
            }
        }

        // Straight neighbours are tried before diagonals, and only the first neighbour that yields
        // a path is followed, so other arms stay unconsumed for later walks. For example, from
        // (5,5) with (6,5) at 1.0, the walk goes there before it looks at (5,6).
        List<int[]> r = zjadaj(x + 1, y, krzywa, kanal, bs, init);
        if (r != null) {
            z.addAll(r);
            return z;
        }
        r = zjadaj(x - 1, y, krzywa, kanal, bs, init);
        if (r != null) {
            z.addAll(r);
            return z;
        }
        r = zjadaj(x, y + 1, krzywa, kanal, bs, init);
        if (r != null) {
            z.addAll(r);
            return z;
        }
        r = zjadaj(x, y - 1, krzywa, kanal, bs, init);
        if (r != null) {
            z.addAll(r);
            return z;
        }
        r = zjadaj(x + 1, y - 1, krzywa, kanal, bs, init);
        if (r != null) {
            z.addAll(r);
            return z;
        }
        r = zjadaj(x + 1, y + 1, krzywa, kanal, bs, init);
        if (r != null) {
            z.addAll(r);
            return z;
        }
        r = zjadaj(x - 1, y - 1, krzywa, kanal, bs, init);
        if (r != null) {
            z.addAll(r);
            return z;
        }
        r = zjadaj(x - 1, y + 1, krzywa, kanal, bs, init);
        if (r != null) {
            z.addAll(r);
            return z;
        }

        // No neighbour continues the path, so the chain ends here; the list is non-null even if it
        // holds only this point.
        return z;
    }

    /**
     * Binarizes at 0.3 and thins to a one-pixel skeleton, which the neighbour walks in
     * utworzWektory rely on.
     */
    public List<List<int[]>> wektoryzuj2(IImageChannel obraz) {
        obraz = new BasicThreshold(obraz, 0.3f).apply();
        obraz = new FastParallelThinning(obraz, 0.5f).apply();

        return utworzWektory(obraz);
    }

    /**
     * Splits each separate part of the skeleton into chains. A part with neither terminals nor
     * branches is kept whole; otherwise one walk starts from each terminal, and repeated walks
     * start from each branch until it has no arm left. Each part is drawn alone into kanalKrzywej,
     * so the detectors and walks see no other part.
     */
    public List<List<int[]>> utworzWektory(IImageChannel obraz) {
        List<List<int[]>> wektory = new ArrayList<List<int[]>>();

        IROI[] krzywe = new SplitSeparate(obraz, 0.5f).apply();

        IImageChannel kanalKrzywej = new ImageChannel(obraz.getSize());

        for (IROI krzywa : krzywe) {
            rysowanieROI.apply(kanalKrzywej, krzywa);
            IROI terminalROI = new TerminationDetector().apply(krzywa, kanalKrzywej);
            IROI branchesROI = new BranchDetector().apply(krzywa, kanalKrzywej);

            List<int[]> terminal = terminalROI.getROICoordinates();
            List<int[]> branches = branchesROI.getROICoordinates();

            if (terminal.size() == 0 && branches.size() == 0) {
                wektory.add(krzywa.getROICoordinates());
            }

            for (int[] t : terminal) {
                // Walks set their start pixel to 0, and that can be a branch point, so every
                // branch is reset to 1.0 before each walk.
                for (int[] r : branches) {
                    kanalKrzywej.setValue(r, 1.0f);
                }

                // A null result means the terminal pixel was already consumed, as for the far end
                // of a branchless chain that was already walked from its other terminal.
                List<int[]> wynik = zjadaj(t[0], t[1], krzywa, kanalKrzywej, branches, null);

                if (wynik != null) {
                    wektory.add(wynik);
                } else {
                    System.out.println("Blad!");
                }
            }

            for (int[] b : branches) {
                for (int[] r : branches) {
                    kanalKrzywej.setValue(r, 1.0f);
                }

                List<int[]> wynik = null;

                // Each walk from b consumes one arm and restores b to 1.0 once it gets more than
                // 1.5 away. When no arm is left, or a short arm never leaves that radius, b stays
                // at 0, the next walk returns null and the loop ends. A list of size 1 is b alone
                // and is not kept.
                do {
                    wynik = zjadaj(b[0], b[1], krzywa, kanalKrzywej, branches, b);
                    if (wynik != null && wynik.size() > 1) {
                        wektory.add(wynik);
                    }
                } while (wynik != null);
            }

            // Clears whatever the walks left behind, so the next part starts on a blank channel.
            kasowanieROI.apply(kanalKrzywej, krzywa);
        }

        return wektory;
    }

    /**
     * Approximates each chain with pelnerenKrzywej, keeping the input order; kanal only supplies
     * the size. Each chain is drawn alone into a shared scratch channel and erased afterwards.
     */
    public List<List<int[]>> aproksymuj(List<List<int[]>> krzywe, IImageChannel kanal) {

        IImageChannel kanalFragmentu = new ImageChannel(kanal.getSize());
        List<List<int[]>> aproksymacje = new ArrayList<List<int[]>>();

        for (List<int[]> krzywa : krzywe) {
            IROI roi = new ROIPixels(kanal.getXSize(), kanal.getYSize(), krzywa);

            rysowanieROI.apply(kanalFragmentu, roi);
            List<int[]> aproksymacjaKrzywej = pelnerenKrzywej.wektoryzuj(roi, kanalFragmentu);
            kasowanieROI.apply(kanalFragmentu, roi);

            aproksymacje.add(aproksymacjaKrzywej);
        }

        return aproksymacje;
    }

    /**
     * Marks each pixel that has some 8-neighbour brighter by more than 0.3. For example, a 0.2
     * pixel next to a 0.6 pixel differs by 0.4 and is marked. The one-pixel border is skipped so
     * every neighbour read stays in range, and the border stays 0 in the output.
     */
    private IImageChannel krawedzie(IImageChannel obraz) {
        IImageChannel wyjscie = new ImageChannel(obraz.getSize());

        for (int x = 1; x < obraz.getXSize() - 1; x++) {
            for (int y = 1; y < obraz.getYSize() - 1; y++) {
                float curVal = obraz.getValue(x, y);
                if (obraz.getValue(x - 1, y) - curVal > 0.3f) {
                    wyjscie.setValue(x, y, 1.0f);
                }
                if (obraz.getValue(x + 1, y) - curVal > 0.3f) {
                    wyjscie.setValue(x, y, 1.0f);
                }
                if (obraz.getValue(x, y - 1) - curVal > 0.3f) {
                    wyjscie.setValue(x, y, 1.0f);
                }
                if (obraz.getValue(x, y + 1) - curVal > 0.3f) {
                    wyjscie.setValue(x, y, 1.0f);
                }
                if (obraz.getValue(x - 1, y - 1) - curVal > 0.3f) {
                    wyjscie.setValue(x, y, 1.0f);
                }
                if (obraz.getValue(x + 1, y - 1) - curVal > 0.3f) {
                    wyjscie.setValue(x, y, 1.0f);
                }
                if (obraz.getValue(x - 1, y + 1) - curVal > 0.3f) {
                    wyjscie.setValue(x, y, 1.0f);
                }
                if (obraz.getValue(x + 1, y + 1) - curVal > 0.3f) {
                    wyjscie.setValue(x, y, 1.0f);
                }
            }
        }

        return wyjscie;
    }

    /**
     * Alternative pipeline: threshold at 0.1, thin, find branch points, cut the curves there,
     * approximate each piece and link branch points that touch. Lowering the 3x3 block around each
     * branch in the copy podzielony makes SplitSeparate at 0.95 separate the arms. uzupelnienieROI
     * then bridges each arm back to its branch through those lowered pixels.
     */
    public List<List<int[]>> wektoryzuj(IImageChannel obraz) {
        obraz = new BasicThreshold(obraz, 0.1f).apply();
        obraz = new FastParallelThinning(obraz, 0.5f).apply();

        IROI roi = new ROIFromThreshold(0.5f).apply(obraz);

        IROI branchesROI = new BranchDetector().apply(roi, obraz);

        List<int[]> branches = branchesROI.getROICoordinates();

        IImageChannel podzielony = new CloneChannel(obraz).apply();

        for (int[] point : branches) {
            List<int[]> maska = new ArrayList<int[]>();

            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    maska.add(new int[]{point[0] + x, point[1] + y});
                }
            }

            maskowanie.apply(podzielony, maska);
        }

        List<List<int[]>> aproksymacjaObrazu = new ArrayList<List<int[]>>();

        IROI[] krzywe = new SplitSeparate(podzielony, 0.95f).apply();

        IImageChannel kanalFragmentu = new ImageChannel(obraz.getSize());
        for (IROI krzywa : krzywe) {
            // Reset for every curve, because uzupelnienieROI overwrites the branch marks it uses
            // with 0.5.
            for (int[] point : branches) {
                podzielony.setValue(point, 2.0f);
            }

            uzupelnienieROI(krzywa, podzielony);

            rysowanieROI.apply(kanalFragmentu, krzywa);
            List<int[]> aproksymacjaKrzywej = pelnerenKrzywej.wektoryzuj(krzywa, kanalFragmentu);
            aproksymacjaObrazu.add(aproksymacjaKrzywej);
            kasowanieROI.apply(kanalFragmentu, krzywa);
        }

        // Branch points that are 8-neighbours get a two-point segment; odl > 0 skips pairs at
        // identical coordinates, and starting j after i checks each pair once.
        for (int i = 0; i < branches.size(); i++) {
            for (int j = i + 1; j < branches.size(); j++) {
                int[] bI = branches.get(i);
                int[] bJ = branches.get(j);

                float odl = odleglosc.distI(bI, bJ);

                if (odl < 1.5 && odl > 0) {
                    List<int[]> krawedz = new ArrayList<int[]>();
                    krawedz.add(bI);
                    krawedz.add(bJ);
                    aproksymacjaObrazu.add(krawedz);
                }
            }
        }

        return aproksymacjaObrazu;
    }

    /**
     * Draws each polyline in white, with all three channels at 1.0, and marks every vertex with an
     * X on the blue channel.
     */
    public IRGBImage wyswietlAproksymacje(int[] wielkosc, List<List<int[]>> wektoryzacja) {
        IRGBImage obraz = new RGBImage(wielkosc);

        for (List<int[]> krzywa : wektoryzacja) {
            // Because the bound is size() - 1, a single-point list draws no segment, only its X.
            for (int i = 0; i < krzywa.size() - 1; i++) {
                int[] poczatek = krzywa.get(i);
                int[] koniec = krzywa.get(i + 1);
                new DrawLine(obraz.getGreenChannel(), poczatek, koniec, 1.0f).apply();
                new DrawLine(obraz.getBlueChannel(), poczatek, koniec, 1.0f).apply();
                new DrawLine(obraz.getRedChannel(), poczatek, koniec, 1.0f).apply();
            }

            for (int i = 0; i < krzywa.size(); i++) {
                int[] punkt = krzywa.get(i);
                new DrawX(obraz.getBlueChannel(), punkt[0], punkt[1], 1, 1.0f).apply();
            }
        }

        return obraz;
    }

    /**
     * Paints each chain's pixels in its own random colour so neighbouring chains can be told
     * apart; Random is unseeded, so the colours differ between runs.
     */
    public IRGBImage wyswietlWektoryzacje(int[] wielkosc, List<List<int[]>> wektoryzacja) {
        IRGBImage obraz = new RGBImage(wielkosc);

        Random rand = new Random();

        for (List<int[]> krzywa : wektoryzacja) {
            float r = rand.nextFloat();
            float g = rand.nextFloat();
            float b = rand.nextFloat();

            for (int i = 0; i < krzywa.size(); i++) {
                int[] punkt = krzywa.get(i);
                obraz.getRedChannel().setValue(punkt, r);
                obraz.getGreenChannel().setValue(punkt, g);
                obraz.getBlueChannel().setValue(punkt, b);
            }
        }

        return obraz;
    }

    /**
     * Converts to grayscale, then inverts when the mean exceeds 0.5, so the brighter majority
     * becomes dark and minority strokes become light whatever the input's polarity.
     */
    public IImageChannel przygotujKanal(IRGBImage image) {
        IGSImage grayImage = new RGBtoGSConverter(image).apply();
        IImageChannel kanal = grayImage.getGrayChannel();
        double srednia = new ImageChannelMean().applyDouble(kanal);

        if (srednia > 0.5) {
            kanal = new Invert(kanal).apply();
        }

        return kanal;
    }

    public boolean zapiszAproksymacje(List<List<int[]>> aproksymacja, File plik) {
        return zapisGrafu.zapisz(aproksymacja, plik);
    }

    /**
     * Runs the whole pipeline for one image. args[0] is the image, optional args[1] is the
     * approximation threshold, and optional args[2] must be exactly -draw. The graph is written to
     * the input path plus .vector; with drawing on, renderings are also written to .vector.png and
     * .approx.png.
     */
    public void przetworz(String[] args) {
        System.out.println("Image Vectorization, ver. 1.0, release date: 2010.10.04.");
        if (args.length < 1) {
            System.out.println("Author: Adam Nowak, Example University");
            System.out.println("");
            System.out.println("ImageVectorization.jar input-image.png [threshold] [-draw]");
            System.out.println();
            System.out.println("   input-image - the image to be processed, should be");
            System.out.println("                 an edge or skeleton image");
            System.out.println("                 suggested input format is 24 bit PNG");
            System.out.println("                 although other formats may work as well");
            System.out.println("   threshold   - defines the approximation quality");
            System.out.println("                 the lower value, the better quality");
            System.out.println("                 default value: 0.5");
            System.out.println("   -draw       - drawing switch, draws the output image");
            System.out.println();
            System.out.println("The output file is a text file containing an edge graph.");
            System.out.println("First line of the output contains the number n of graph nodes.");
            System.out.println("Subsequent n lines contain image coordinates of each node.");
            System.out.println("Last n lines contain the definition of graph edges (for each node).");
            System.out.println("All nodes have 0->based index.");
            System.out.println("All edges are duplicated, both i --> j and j --> i edges are present.");
            return;
        }

        System.out.println("Call without parameters to see manual.");

        File plik = new File(args[0]);

        if (!plik.exists()) {
            System.out.println("Input image does not exists: " + plik.getName());
            return;
        }

        IRGBImage image = new GenericLoader(plik).apply();

        if (image == null) {
            System.out.println("Error on loading input image. Image format should be 24 bit PNG.");
            return;
        }

        double progWektoryzacji = 0.5;

        if (args.length > 1) {
            try {
                progWektoryzacji = Double.parseDouble(args[1]);
                // A negative threshold is clamped to 0; a parse failure keeps the default of 0.5.
                progWektoryzacji = Math.max(0, progWektoryzacji);
            } catch (Exception ex) {
                System.out.println("Error on threshold parsing. Assumes threshold " + progWektoryzacji + ".");
            }
        }

        boolean rysuj = false;

        if (args.length > 2) {
            if ("-draw".equals(args[2])) {
                rysuj = true;
            }
        }

        System.out.println("Processing file: " + plik.getName());
        System.out.println("Threshold      : " + progWektoryzacji);
        System.out.println("Output drawing : " + rysuj);

        // Must run before aproksymuj so the new approximator is the one used.
        ustawProgWektoryzacji(progWektoryzacji);

        System.out.println("Preparing input image...");
        IImageChannel kanal = this.przygotujKanal(image);

        System.out.println("Calculating image vectorization...");
        List<List<int[]>> wektoryzacja = this.wektoryzuj2(kanal);

        System.out.println("Calculating curve approximation...");
        // Approximates the chains from wektoryzuj2; kanal only supplies the image size.
        List<List<int[]>> aproksymacja = this.aproksymuj(wektoryzacja, kanal);

        File wyjscieWektory = new File(plik.getPath() + ".vector");
        System.out.println("Storing vector approximation...");
        this.zapiszAproksymacje(aproksymacja, wyjscieWektory);

        if (rysuj) {
            System.out.println("Drawing vector approximation...");
            IRGBImage obrazPelneren = this.wyswietlWektoryzacje(image.getSize(), wektoryzacja);
            File wyjsciePelneren = new File(plik.getPath() + ".vector.png");
            new GenericSaver(obrazPelneren, wyjsciePelneren).apply();

            IRGBImage obrazAproksymacja = this.wyswietlAproksymacje(image.getSize(), aproksymacja);
            File wyjscieAproksymacja = new File(plik.getPath() + ".approx.png");
            new GenericSaver(obrazAproksymacja, wyjscieAproksymacja).apply();
        }



    }

    /**
     * With arguments, processes that single image; without them, processes every image found in a
     * fixed folder with threshold 0.5 and drawing on.
     */
    public static void main(String[] args) {

        PelnerenObrazu w = new PelnerenObrazu();
        if (args.length > 0) {
            w.przetworz(args);
            return;
        }

        File folder = new File("/home/user/dane/nekst/diagramy/test");
        List<File> obrazy = new ImageFolderScanner().apply(folder);

        for (File obraz : obrazy) {
            w.przetworz(new String[]{obraz.getPath(), "0.5", "-draw"});
        }
    }
}
