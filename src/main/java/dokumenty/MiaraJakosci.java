/*
 * Measures how well detected boxes match reference boxes across a folder of images. uruchom scans
 * the folder and loads two lists for each image through two SerializatorElementow instances: a
 * reference list and a detected list. It keeps only elements of the types in tagi and pairs the
 * two lists with parowanie. parowanie pairs a detected box with a reference box only when each is
 * the other's largest-overlap partner, with overlap computed by przeciecie and pole. Areas and
 * counts are summed over all images and printed as area-based and object-based precision and
 * completeness.
 */
package dokumenty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.file.ImageFolderScanner;

/**
 * Parowac objekty to korekci (czesciowa korekcia)
 */
public class MiaraJakosci
{
    /**
     * Reads reference boxes from the image's own path with ".expected" appended.
     */
    private SerializatorElementow serializatorExp = new SerializatorElementow(
            ".expected");

    /**
     * Reads detected boxes from a file with ".images" appended to the image's counterpart path
     * inside the subfolder named by the folder field.
     */
    private SerializatorElementow serializatorRes = new SerializatorElementow(
            ".images");

    private ImageFolderScanner skaner = new ImageFolderScanner();

    /**
     * Element types kept by filtruj; entries are compared with the lowercased type, so they must
     * be written in lowercase.
     */
    private String[] tagi = { "image" };

    /**
     * Name of the subfolder, next to each image, that holds the detected-box files; uruchom's
     * parameter of the same name is a separate value.
     */
    private String folder = "filtr-rec";

    public MiaraJakosci()
    {

    }

    /**
     * Area of a box [x1, y1, x2, y2], e.g. [2, 1, 6, 4] gives 4 * 3 = 12.
     */
    private int pole(int[] box)
    {
        return (box[2] - box[0]) * (box[3] - box[1]);
    }

    /*
     * Zakladamy reprezantacje obiektow w postaci prostokatow [x1, y1, x2, y2]
     * 
     * Rozwiazanie bez okien, w ktorych sa prostokaty
     */
    private int[] przeciecie(Element e1, Element e2)
    {
        int[] p1 = e1.pobierzPudelko();
        int[] p2 = e2.pobierzPudelko();

        int minX = Math.max(p1[0], p2[0]);
        int maxX = Math.min(p1[2], p2[2]);
        int minY = Math.max(p1[1], p2[1]);
        int maxY = Math.min(p1[3], p2[3]);

        // Boxes that only touch or do not overlap give null, so callers only ever receive an
        // intersection with positive area; e.g. [0,0,4,4] and [2,2,6,6] give [2,2,4,4].
        if (minX >= maxX || minY >= maxY) return null;
        // Every overlap found is logged, including the repeat calls uruchom makes for matched
        // pairs.
        System.out.println(e1.toString() + " <-> " + e2.toString() + " ==> "
                + minX + ", " + minY + ", " + maxX + ", " + maxY);
        return new int[] { minX, minY, maxX, maxY };
    }

    /**
     * Returns pairs {index in l1, index in l2} in which each element is the other's
     * largest-overlap partner. An l1 element with no overlap is logged as unmatched, and one whose
     * best partner prefers another l1 element is logged as partial. An l2 element with no overlap
     * is logged as missing. None of these appear in any pair.
     */
    public List<int[]> parowanie(List<Element> l1, List<Element> l2)
    {
        List<int[]> pary = new ArrayList<int[]>();

        // pole1 and pole2 hold the largest overlap area seen so far for each element, starting at
        // 0; best1 and best2 hold that partner's index, with -1 meaning none.
        int[] pole1 = new int[l1.size()];
        int[] best1 = new int[l1.size()];

        int[] pole2 = new int[l2.size()];
        int[] best2 = new int[l2.size()];

        for (int i = 0; i < l1.size(); i++) best1[i] = -1;

        for (int i = 0; i < l2.size(); i++) best2[i] = -1;

        for (int i1 = 0; i1 < l1.size(); i1++)
        {
            Element e1 = l1.get(i1);

            for (int i2 = 0; i2 < l2.size(); i2++)
            {
                Element e2 = l2.get(i2);

                int[] przeciecie = przeciecie(e1, e2);

                if (przeciecie == null) continue;

                int pole = pole(przeciecie);

                // The strict comparison keeps the first partner when areas are equal; e.g. if
                // l1[0] overlaps l2[0] by 10 and l2[1] by 20, best1[0] ends as 1.
                if (pole1[i1] < pole)
                {
                    pole1[i1] = pole;
                    best1[i1] = i2;
                }
                if (pole2[i2] < pole)
                {
                    pole2[i2] = pole;
                    best2[i2] = i1;
                }
            }
        }

        // Wyszukuje parowany element
        for (int i = 0; i < l1.size(); i++)
        {
            int i2 = best1[i];

            if (i2 == -1)
            {
                System.out.println("  Niedopasowany: " + l1.get(i).toString());
            } else
            {
                // Mutual check: continuing the example, if l1[3] overlaps l2[1] by 30, best2[1] is
                // 3, so l1[0] is only partial and is not paired.
                if (best2[i2] == i)
                {
                    int[] para =
                    { i, i2 };
                    pary.add(para);
                } else
                {
                    System.out.println("  Czesciowo    : "
                            + l1.get(i).toString());
                }
            }
        }

        for (int i = 0; i < l2.size(); i++)
        {
            int i1 = best2[i];

            if (i1 == -1)
            {
                System.out.println("  Brakujacy    : " + l2.get(i).toString());
            }
        }

        return pary;
    }

    /**
     * Returns a new list, in input order, of the elements whose lowercased type appears in tagi.
     */
    public List<Element> filtruj(List<Element> elementy)
    {
        List<Element> nowe = new ArrayList<Element>();

        for (Element e : elementy)
        {
            String typ = e.pobierzTyp().toLowerCase();

            boolean poprawny = false;

            for (String elem : tagi)
                if (elem.equals(typ))
                {
                    poprawny = true;
                    break;
                }

            if (poprawny) nowe.add(e);
        }

        return nowe;
    }

    public void uruchom(String folder)
    {
        List<File> images = skaner.apply(new File(folder));

        float expOb = 0, expAr = 0;
        float resOb = 0, resAr = 0;

        float corOb = 0, corAr = 0;

        for (File image : images)
        {
            // An image lacking either the reference file or the detected file is skipped and adds
            // nothing to the totals.
            if (!serializatorExp.czyIstnieje(image)) continue;

            File imageR = new File(new File(image.getParent(), this.folder),
                    image.getName());

            if (!serializatorRes.czyIstnieje(imageR)) continue;

            List<Element> expected = serializatorExp.wczytaj(image);
            List<Element> resulted = serializatorRes.wczytaj(imageR);

            expected = filtruj(expected);
            resulted = filtruj(resulted);

            System.out.println("Dokument: " + image.getName());

            // Detected boxes are passed first, so para[0] indexes resulted and para[1] indexes
            // expected below.
            List<int[]> pary = parowanie(resulted, expected);

            System.out.println("  Poprawne     : " + pary.size());

            for (int i = 0; i < expected.size(); i++)
            {
                expAr += pole(expected.get(i).pobierzPudelko());
                expOb += 1;
            }

            for (int i = 0; i < resulted.size(); i++)
            {
                resAr += pole(resulted.get(i).pobierzPudelko());
                resOb += 1;
            }

            for (int i = 0; i < pary.size(); i++)
            {
                int[] para = pary.get(i);

                // A pair always has a positive overlap, so przeciecie does not give null here; the
                // correct area counts only the overlap, not the whole box.
                corAr +=
                        pole(przeciecie(resulted.get(para[0]), expected
                                .get(para[1])));
                corOb += 1;
            }
        }

        System.out.println("Expected: " + expAr);
        System.out.println("Resulted: " + resAr);
        System.out.println("Correct : " + corAr);

        // The totals cover all processed images; e.g. resAr 200, expAr 100 and corAr 80 give
        // precision 0.4 and completeness 0.8, and with no boxes at all the float division prints
        // NaN.
        System.out.println("Precyzja [Area]  : " + (corAr / resAr));
        System.out.println("Kompletn [Area]  : " + (corAr / expAr));

        System.out.println("Precyzja [Object]: " + (corOb / resOb));
        System.out.println("Kompletn [Object]: " + (corOb / expOb));
    }

    public static void main(String args[])
    {
        MiaraJakosci m = new MiaraJakosci();
        m.uruchom("/home/uzytkownik/dane/nekst/ground/baza");
    }

}
