package dokumenty;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

/**
 * Mirror of the vertical filter. Each column caches horizontal window sums per row, and each pixel
 * is the centre row's sum minus the other row sums. Windows are clipped at the border.
 */
public class SzybkiFiltrKrawedziowyPoziomy implements
        IOperator1P<IImageChannel, IImageChannel>
{

    // -------------------------------------------------------------------------
    /** Obraz wejściowy do operatora filtracji krawędziowej */
    private IImageChannel imageChannel;

    /** Obiekt, do którego zapisywane są informacje o krawędziach. */
    private IImageChannel result;

    /** Wymiary maski filtru (promień do lewej/prawo, góra/dół) */
    private int maskSize;
    
    /** Wymiary maski filtru (szerokość = wysokość) */
    private int fullSize;

    /** Cache o wymiaże obrazu wejściowego. */
    private float[] cached;

    // -------------------------------------------------------------------------

    /**
     * Konstruktor.
     * 
     * @param maskSize
     *            wielkość maski filtru (integer)
     */
    public SzybkiFiltrKrawedziowyPoziomy(int maskSize)
    {
        this.maskSize = maskSize;
        this.fullSize = this.maskSize * 2 + 1;
    }

    // -------------------------------------------------------------------------

    /**
     * Zwraca początkowy indeks maski dla współrzędnej.
     * 
     * @param coord
     *            współrzędna piksela
     * @return integer
     */
    private int getStartIndex(int coord)
    {
        // First mask offset to use. With maskSize 3 and coord 1 it gives 2, so the window starts
        // at column 0.
        return (coord - maskSize < 0) ? -(coord - maskSize) : 0;
    }

    /**
     * Zwraca końcowy indeks maski dla współrzędnej.
     * 
     * @param coord
     *            współrzędna piksela
     * @param maxCoord
     *            rozmiar obrazu w danym wymiarze
     * @return integer
     */
    private int getEndIndex(int coord, int maxCoord)
    {
        // Exclusive end offset. With maskSize 3, coord 8 and size 10 it gives 5, so the offsets
        // 0..4 cover columns 5..9.
        return (coord + fullSize - maskSize >= maxCoord) ? maxCoord
                - (coord - maskSize) : fullSize;
    }

    /**
     * Przelicza wartości do cache.
     * 
     * @param x
     *            współrzędna piksela
     */
    private void cacheValues(int x)
    {
        // Liczy wartości w wierszach
        for (int y = 0; y < imageChannel.getYSize(); y++)
        {
            // cached is reused for every column, so each row sum restarts at 0.
            cached[y] = 0;

            // Zasięg w poziomie
            int maxMx = getEndIndex(x, imageChannel.getXSize());
            for (int mx = getStartIndex(x); mx < maxMx; mx++)
            {
                int px = x + mx - maskSize;

                // Pobierz wartość
                int index = imageChannel.getIndex(px, y);
                float value = imageChannel.getValue(index);

                // Przelicz nową wartość
                cached[y] += value;
            }
        }
    }

    /**
     * Przelicznie wartości dla jednego piksela.
     * 
     * @param x
     *            współrzędna x piksela
     * @param y
     *            współrzędna y piksela
     */
    private void processSinglePixel(int x, int y)
    {
        float mean = 0;

        // Zasięg w pionie
        int maxMy = getEndIndex(y, imageChannel.getYSize());

        // Odejmowanie pionowe
        for (int my = getStartIndex(y); my < maxMy; my++)
        {
            int py = y + my - maskSize;

            // Only the centre row adds. With maskSize 1 the result is c[y] - c[y-1] - c[y+1].
            if (my == maskSize) mean += cached[py];
            else mean -= cached[py];
        }

        // Zapisz wartość piksela
        result.setValue(x, y, mean);
    }

    // -------------------------------------------------------------------------

    @Override
    public IImageChannel apply(IImageChannel imageChannel)
    {
        this.imageChannel = imageChannel;

        // Holds one row sum per y, recomputed for each column before that column's pixels are
        // processed.
        this.cached = new float[this.imageChannel.getYSize()];

        this.result = new ImageChannelFactory(this.imageChannel).apply();

        for (int x = 0; x < this.imageChannel.getXSize(); x++)
        {
            cacheValues(x);

            for (int y = 0; y < this.imageChannel.getYSize(); y++)
            {
                processSinglePixel(x, y);
            }
        }

        return result;
    }
}
