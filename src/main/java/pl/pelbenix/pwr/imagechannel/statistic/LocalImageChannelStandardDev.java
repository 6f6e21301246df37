package pl.pelbenix.pwr.imagechannel.statistic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

/**
 * Local standard deviation over a clipped (2*maskSize+1) square window. It uses per-column sums of
 * values and squared values, plus the mean read from meanChannel at each pixel.
 */
public class LocalImageChannelStandardDev implements IOperator<IImageChannel>
{
    /** The image channel to be processed. */
    private IImageChannel imageChannel;
    /** Mean values channel for which the calculations are done. */
    private IImageChannel meanChannel;
    /** The resulting image channel. */
    private IImageChannel result;
    /** Size of the mask representing neigbourhood next odd. */
    private int maskSize;
    /** Full size od the mask, i.e. the size of neighbourhood. */
    private int fullSize;
    /** Cached values calculated in a certain position, used to speed up the
     *  calculations */
    private float[] cached;
    /** Cached squared values calculated in a certain position, used to speed up the
     *  calculations */
    private float[] cachedSquare;
    /** Cached count calculated in a certain position, used to speed up the
     *  calculations */
    private float[] cachedCount;

    /**
     * Constructor for calculation local variations. The constructor must be
     * called when the mean channel for which variations will be calculated
     * is known.
     *
     * @param channel the image channel to process
     * @param meanChannel the image channel with calculated local mean values
     * @param maskSize size of the mask in pixels, e.g. 3
     *
     * @see pl.pelbenix.pwr.imagechannel.statistic.LocalImageChannelMean
     */
    public LocalImageChannelStandardDev(IImageChannel channel, IImageChannel meanChannel,
                                        int maskSize)
    {
        this.imageChannel = channel;
        this.meanChannel = meanChannel;
        this.maskSize = maskSize;
        // maskSize is the half-width: 1 gives a 3x3 window.
        this.fullSize = this.maskSize*2+1;
        this.cached = new float[this.imageChannel.getXSize()];
        this.cachedSquare = new float[this.imageChannel.getXSize()];
        // Counts are kept as float so they feed straight into the float formula in calculatePixel.
        this.cachedCount = new float[this.imageChannel.getXSize()];
    }

    /**
     * Calculates a single pixel that represents found variation value in a
     * certain place, taking into account surroundins of the selected pixel.
     * The value is put to the result image channel.
     *
     * @param x the x coordinate of the pixel to be processed
     * @param y the y coordinate of the pixel to be processed
     * @param value the accumulated value calculated in the main pixel
     *              surroundings
     * @param squaredValue the accumulated square value calculated in the main
     *                     pixel surroundings
     * @param count the number of calculated pixel on which the mean and the #value
     *                 are based on
     */
    private void calculatePixel(final int x, final int y, final float value,
                                final float squaredValue, final float count)
    {
        // meanChannel is read at the result pixel's own (x, y). The expansion below holds for any
        // mean, but it equals the window's squared deviations only if this is the mean of the same
        // window, e.g. a local mean with the same maskSize. Example: window 1, 2, 3 with mean 2
        // gives 14 - 24 + 12 = 2.
        final float mean = this.meanChannel.getValue(x, y);
        // sum of (v - mean)^2 expanded: sum(v^2) - 2*mean*sum(v) + n*mean^2
        float stDev = squaredValue - 2 * mean * value + count * mean*mean; 
        // Divides by count - 1; the example above gives sqrt(2/2) = 1. With maskSize 0, count is 1
        // and the result is 0/0, i.e. NaN. Float cancellation can leave the sum slightly below
        // zero, where sqrt gives NaN.
        stDev = (float)Math.sqrt(stDev / (count-1));
        this.result.setValue(x, y, stDev);
    }

    /**
     * Returns the first index of the mask that is easy to process.
     *
     * @param coord the coordinate for which the index is checked
     *
     * @return return 0 or positive first index
     */
    private int getStartIndex(int coord)
    {
        if((coord - this.maskSize) < 0)
            return -(coord - this.maskSize);
        else
            return 0;
    }

    /**
     * Returns the first index of the mask that is easy to process. It is the
     * first index beyond the image channel.
     *
     * @param coord the coordinate for which the index is checked
     * @param maxCoord the maximal coordinate
     *
     * @return return 0 or positive first index
     */
    private int getEndIndex(int coord, int maxCoord)
    {
        if((coord + this.fullSize - this.maskSize) >= maxCoord)
            return maxCoord - (coord - this.maskSize);
        else
            return this.fullSize;
    }

    /**
     * Caches values of a certain row. Must be called before processing the row.
     * The calculated values are stored in the class fields.
     *
     * @param y the row to process
     */
    private void cacheValues(int y)
    {
        // Unlike the mean classes, these sums are kept raw rather than divided, because
        // calculatePixel needs totals.
        for(int x=0; x<this.imageChannel.getXSize(); x++)
        {
            this.cached[x] = 0;
            this.cachedSquare[x] = 0;
            this.cachedCount[x] = 0;
            for(int my=getStartIndex(y), maxMy=getEndIndex(y, this.imageChannel.getYSize());
                my<maxMy; my++)
            {
                int py = y + my - this.maskSize;
                int index = this.imageChannel.getIndex(x, py);
                // Read as double and narrowed into the float arrays on each +=.
                double value = this.imageChannel.getValue(index);
                this.cached[x] += value;
                this.cachedSquare[x] += (value*value);
                this.cachedCount[x]++;
            }
        }
    }

    /**
     * Process a single pixel in a certain position. It calculates standard
     * deviation of the surroundings using cached values. The resulting value
     * is put to the result image channel.
     *
     * @param x the x coordinate of the pixel to be processed
     * @param y the y coordinate of the pixel to be processed
     *
     * @see LocalImageChannelStandardDev#imageChannel
     * @see LocalImageChannelStandardDev#result
     */
    private void processSinglePixel(int x, int y)
    {
        float value = 0.0f;
        float squaredValue = 0.0f;
        float count = 0;
        for(int mx=getStartIndex(x),maxMx=getEndIndex(x,this.imageChannel.getXSize());
            mx<maxMx; mx++)
        {
            int px = x + mx - this.maskSize;
            value += this.cached[px];
            squaredValue += this.cachedSquare[px];
            // Summing the column counts gives the number of pixels in the clipped window.
            count += this.cachedCount[px];
        }
        calculatePixel(x, y, value, squaredValue, count);
    }

    /**
     * Calculates local standard deviation value for the channel.
     *
     * @return local standard deviation image channel
     */
    @Override
    public IImageChannel apply()
    {
        this.result = new ImageChannelFactory(this.imageChannel).apply();
        
        for(int y=0; y<this.imageChannel.getYSize(); y++)
        {
            // Must precede the pixels of its row, because it overwrites the shared column caches.
            cacheValues(y);
            for(int x=0; x<this.imageChannel.getXSize(); x++)
            {
                processSinglePixel(x,y);
            }
            
        }

        return this.result;
    }
}
