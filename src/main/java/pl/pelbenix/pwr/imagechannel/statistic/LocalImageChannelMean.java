package pl.pelbenix.pwr.imagechannel.statistic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

/**
 * Local mean over a clipped (2*maskSize+1) square window. Every row and pixel is recomputed from
 * scratch, without sliding sums.
 */
public class LocalImageChannelMean implements IOperator<IImageChannel>
{
    /** The image channel to be processed. */
    private IImageChannel imageChannel;
    /** The resulting image channel. */
    private IImageChannel result;
    /** Size of the mask representing neigbourhood next odd. */
    private int maskSize;
    /** Full size od the mask, i.e. the size of neighbourhood. */
    private int fullSize;
    /** Cached values calculated in a certain position, used to speed up the
     *  calculations */
    private float[] cached;

    /**
     * Default constructor.
     *
     * @param channel the image channel to process
     * @param maskSize size of the mask in pixels, e.g. 3
     */
    public LocalImageChannelMean(IImageChannel channel, int maskSize)
    {
        this.imageChannel = channel;
        this.maskSize = maskSize;
        // maskSize is the half-width: 1 gives a 3x3 window.
        this.fullSize = this.maskSize*2+1;
        this.cached = new float[this.imageChannel.getXSize()];
        System.out.println("LocalImageChannelMean on " + channel + " with mask " + maskSize);
    }

    /**
     * Calculates a single pixel that represents found mean value. The value is
     * put to the result image channel.
     *
     * @param x the x coordinate of the pixel to be processed
     * @param y the y coordinate of the pixel to be processed
     * @param mean the final result value, i.e. mean value
     */
    private void calculatePixel(final int x, final int y, final float mean)
    {
        this.result.setValue(x, y, mean);
    }

    /**
     * Returns the first index of the mask that is easy to process. It is the
     * first index of the image channel.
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
        // coord + fullSize - maskSize is coord + maskSize + 1. The returned end offset is
        // exclusive and keeps coord + offset - maskSize below maxCoord.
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
        // cached[x] holds the mean, not the sum, of column x over the window rows.
        for(int x=0; x<this.imageChannel.getXSize(); x++)
        {
            this.cached[x] = 0;
            int count = 0;
            for(int my=getStartIndex(y), maxMy = getEndIndex(y, this.imageChannel.getYSize());
                my<maxMy; my++)
            {
                int py = y + my - this.maskSize;
                int index = this.imageChannel.getIndex(x, py);
                double value = this.imageChannel.getValue(index);
                this.cached[x] += value;
                count++;
            }
            // For maskSize >= 0 the window always contains row y itself, so count is at least 1.
            this.cached[x] /= count;
        }
    }

    /**
     * Process a single pixel in a certain position. It calculates mean value
     * of the surroundings using cached values. The resulting value is put to
     * the result image channel.
     *
     * @param x the x coordinate of the pixel to be processed
     * @param y the y coordinate of the pixel to be processed
     *
     * @see LocalImageChannelMean#imageChannel
     * @see LocalImageChannelMean#result
     */
    private void processSinglePixel(int x, int y)
    {
        float mean = 0.0f;
        int count = 0;
        for(int mx=getStartIndex(x),maxMx = getEndIndex(x, this.imageChannel.getXSize());
            mx<maxMx; mx++)
        {
            int px = x + mx - this.maskSize;
            // Averaging column means gives the true window mean, because every column in the
            // window covers the same rows. Example: column means 2 and 4 over 3 rows each give 3,
            // the mean of all 6 pixels.
            mean += this.cached[px];
            count++;
        }
        mean /= count;
        calculatePixel(x, y, mean);
    }

    /**
     * Calculates local mean value for the channel.
     *
     * @return local mean image channel
     */
    @Override
    public IImageChannel apply()
    {
        this.result = new ImageChannelFactory(this.imageChannel).apply();

        for(int y=0; y<this.imageChannel.getYSize(); y++)
        {
            // Must run before the pixels of its row, because it overwrites the shared column
            // cache.
            cacheValues(y);
            for(int x=0; x<this.imageChannel.getXSize(); x++)
            {
                processSinglePixel(x,y);
            }
        }

        return this.result;
    }
}
