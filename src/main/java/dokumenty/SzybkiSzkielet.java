/*
 * Thins a thresholded image channel to one-pixel-wide lines with the two-subiteration Zhang–Suen
 * rule. The constructor stores the input, the threshold and the sizes. apply binarizes the input
 * into skeletonData and lists the interior foreground pixels as candidates. It then runs
 * checkImageForDeletion for step 1 and step 2 in turn until a round deletes nothing. Each check
 * tests the candidates with makeDecissionForPixel, which combines the foreground-neighbour count,
 * the transition count and the step-specific triple conditions. Surviving pixels keep their
 * original input values in the returned channel.
 */
package dokumenty;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

public class SzybkiSzkielet implements IOperator<IImageChannel>
{
    // -------------------------------------------------------------------------
    /** Serial version UID for serialized form compatibility. */
    private static final long serialVersionUID = -4016066669227307063L;

    /** Obraz do szkieletyzacji */
    private IImageChannel input;

    /** Próg binaryzacji */
    private float threshold;

    /** Szerokość i wysokość obszaru roboczego */
    private int xSize, ySize;

    /** Tablica opisująca obraz binarny */
    private boolean[][] skeletonData;

    /**
     * deletionX/Y collect the pixels to clear in one subiteration. processingX/Y hold the
     * candidates not yet deleted, and processingIndex holds their count. All four are sized
     * xSize*ySize because a pixel can appear at most once in each.
     */
    private int[] deletionX;
    private int[] deletionY;
    private int[] processingX;
    private int[] processingY;
    private int processingIndex;
    /**
     * Number of candidates kept while the processing list is compacted during a check.
     */
    private int newProcessingIndex;

    // -------------------------------------------------------------------------

    /**
     * Konstruktor operatora szkieletyzacji.
     * 
     * @param input
     *            obraz wejściowy
     */
    public SzybkiSzkielet(IImageChannel input)
    {
        // Default threshold 0.5: only values above it count as foreground.
        this(input, 0.5f);
    }

    /**
     * Konstruktor operatora szkieletyzacji.
     * 
     * @param input
     *            obraz wejściowy
     * @param threshold
     *            próg binaryzacji
     */
    public SzybkiSzkielet(IImageChannel input, float threshold)
    {
        this.input = input;
        this.threshold = threshold;

        // Pomocnicze, by nie wywoływać metod w dużych pętlach
        xSize = this.input.getXSize();
        // Sizes are fixed here, so apply relies on the input keeping these dimensions.
        ySize = this.input.getYSize();
    }

    // -------------------------------------------------------------------------
    private boolean makeDecissionOnPairForS(boolean[] p, int i, int j)
    {
        // True for a background-to-foreground step from neighbour i to neighbour j.
        if (p[i] == false && p[j] == true) return true;
        else return false;
    }

    /**
     * Counts background-to-foreground transitions going once around p2..p9 and back to p2.
     * Example: with only p2 and p3 set there is one transition (p9 to p2). With only p2 and p6 set
     * there are two, so the pixel joins two branches and is kept.
     */
    private int calculateS(boolean[] p)
    {
        int S = 0;

        if (makeDecissionOnPairForS(p, 2, 3)) S += 1;
        if (makeDecissionOnPairForS(p, 3, 4)) S += 1;
        if (makeDecissionOnPairForS(p, 4, 5)) S += 1;
        if (makeDecissionOnPairForS(p, 5, 6)) S += 1;
        if (makeDecissionOnPairForS(p, 6, 7)) S += 1;
        if (makeDecissionOnPairForS(p, 7, 8)) S += 1;
        if (makeDecissionOnPairForS(p, 8, 9)) S += 1;
        if (makeDecissionOnPairForS(p, 9, 2)) S += 1;

        return S;
    }

    private boolean makeDecissionForS(int step, int S, boolean[] p)
    {

        // Only a single transition allows removal; any step value other than 1 falls through to
        // the second-step conditions.
        if (S == 1)
        {
            if (step == 1)
            {
                if (!(p[2] && p[4] && p[6]) && !(p[4] && p[6] && p[8]))
                {
                    return true;
                }
            } else
            { // step == 2
                if (!(p[2] && p[4] && p[8]) && !(p[2] && p[6] && p[8]))
                {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean makeDecissionForN(boolean[] p)
    {
        int N = 0;

        if (p[2] == true) N++;
        if (p[3] == true) N++;
        if (p[4] == true) N++;
        if (p[5] == true) N++;
        if (p[6] == true) N++;
        if (p[7] == true) N++;
        if (p[8] == true) N++;
        if (p[9] == true) N++;

        // Between 2 and 6 foreground neighbours inclusive: a pixel with one neighbour is a line
        // end, and one with 7 or 8 lies deep inside the shape, and both are kept.
        if (N >= 2 && N <= 6) return true;
        else return false;
    }

    /**
     * True when at least one of the eight neighbours is background, i.e. the pixel lies on the
     * shape's border.
     */
    private boolean makeDecissionForP(boolean[] p)
    {
        if (!p[2] || !p[3] || !p[4] || !p[5] || !p[6] || !p[7] || !p[8]
                || !p[9]) return true;
        else return false;
    }

    private boolean makeDecissionForPixel(int step, int x, int y, boolean[] p)
    {
        // The neighbour reads at x±1 and y±1 stay in bounds because only interior pixels enter the
        // candidate list; p is the caller's shared buffer.
        if (skeletonData[x][y] == true)
        {
            // sąsiedzi piksela, od górnego zgodnie z ruchem wskazówek zegara
            p[2] = skeletonData[x][y - 1];
            p[3] = skeletonData[x + 1][y - 1];
            p[4] = skeletonData[x + 1][y];
            p[5] = skeletonData[x + 1][y + 1];
            p[6] = skeletonData[x][y + 1];
            p[7] = skeletonData[x - 1][y + 1];
            p[8] = skeletonData[x - 1][y];
            p[9] = skeletonData[x - 1][y - 1];

            if (makeDecissionForP(p) && makeDecissionForN(p))
            {
                int S = calculateS(p);

                // if step == 1 so we need to make conditions for
                // p2 · p4 · p6 = 0 and p4 · p6 · p8 = 0
                // or if step id 2 so we need to make conditions for
                // p2 · p4 · p8 = 0 and p2 · p6 · p8 = 0

                return makeDecissionForS(step, S, p);
            }
        }
        return false;
    }

    // -------------------------------------------------------------------------

    private boolean checkImageForDeletion(int step, boolean[] p)
    {
        int deletionIndex = 0;

        newProcessingIndex = 0;

        // Every candidate is judged against the grid as it stood before this subiteration, because
        // deletions are applied only after the loop; clearing pixels at once would let earlier
        // removals change later decisions in the same pass.
        for (int i = 0; i < processingIndex; i++)
        {
            int x = processingX[i];
            int y = processingY[i];

            if (makeDecissionForPixel(step, x, y, p))
            {
                deletionX[deletionIndex] = x;
                deletionY[deletionIndex] = y;
                deletionIndex++;
            } else
            {
                // Kept pixels are compacted in place to the front of the list; deleted pixels drop
                // out and are never tested again.
                processingX[newProcessingIndex] = x;
                processingY[newProcessingIndex] = y;
                newProcessingIndex++;
            }
        }

        processingIndex = newProcessingIndex;

        for (int i = 0; i < deletionIndex; i++)
        {
            // then pixel must be deleted
            skeletonData[deletionX[i]][deletionY[i]] = false;
        }

        // Reports whether anything was removed, which drives the repeat loop in apply.
        if (deletionIndex > 0) return true;
        else return false;
    }

    // -------------------------------------------------------------------------

    /**
     * Wykonuje szkieletyzację obrazu wejściowego.
     * 
     * @return IImageChannel
     */
    @Override
    public IImageChannel apply()
    {
        // Binarny obraz roboczy
        skeletonData = new boolean[xSize][ySize];

        deletionX = new int[xSize * ySize];
        deletionY = new int[xSize * ySize];
        processingX = new int[xSize * ySize];
        processingY = new int[xSize * ySize];
        processingIndex = 0;

        for (int x = 0; x < xSize; x++)
        {
            for (int y = 0; y < ySize; y++)
            {
                // A value strictly above the threshold counts as foreground.
                if (input.getValue(x, y) > threshold)
                {
                    skeletonData[x][y] = true;

                    // very needed speedup thanks to exclude some pixels from
                    // processing
                    if (x > 0 && y > 0 && x < xSize - 1 && y < ySize - 1)
                    {
                        // Pixels in the border rows and columns stay foreground but never become
                        // candidates, so they are never removed.
                        processingX[processingIndex] = x;
                        processingY[processingIndex] = y;
                        processingIndex++;
                    }
                }
            }
        }

        boolean repeat = true;
        // Scratch neighbour buffer reused for every pixel; indices 0 and 1 are unused, so p2..p9
        // keep the neighbour numbering.
        boolean[] p = { false, false, false, false, false, false, false, false,
                false, false };
        // tablica @p do uzytku w makeDecission

        while (repeat == true)
        {
            // Both subiterations run every round, even if the first removes nothing; the loop
            // stops only after a round in which neither removes a pixel.
            boolean continue1 = checkImageForDeletion(1, p);
            boolean continue2 = checkImageForDeletion(2, p);

            repeat = continue1 || continue2;
        }

        // Only skeleton pixels are written, with their input values; all other pixels keep
        // whatever value the new channel starts with.
        IImageChannel result = new ImageChannel(input.getSize());

        for (int x = 0; x < xSize; x++)
        {
            for (int y = 0; y < ySize; y++)
            {
                if (skeletonData[x][y])
                {
                    result.setValue(x, y, input.getValue(x, y));
                }
            }
        }

        return result;
    }
}
