package pl.pelbenix.pwr.imagechannel.statistic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

/**
 * Same sliding-sum local mean as FastLocalImageChannelMean, but only pixels whose mask value is
 * above 0.5 enter the sums and counts.
 */
public class FastMaskedLocalImageChannelMean implements IOperator<IImageChannel>
{
    /** The image channel to be processed. */
    private IImageChannel imageChannel;
    /** Mask channel, i.e. a channel that defines which values from the image
     *  channel should be included into processing. */
    private IImageChannel maskChannel;
    /** The resulting image channel. */
    private IImageChannel result;
    /** Size of the mask representing neigbourhood next odd.
        E.g. for neighbourhood 3x3 the mask size is 1. */
    private int maskSize;
    /** Full size od the mask, i.e. the size of neighbourhood. */
    private int fullSize;
    /** Cached values calculated in a certain line, used to speed up the
     *  calculations */
    private float[] cachedValue;
    /** Cached counts calculated in a certain line, used to speed up the
     *  calculations */
    private int[] cachedCount;
    /** Cached values calculated in a certain pixel, used to speed up the
     *  calculations */
    private float cachedXValue;
    /** Cahced counts calculated in a certainpixel, used to speed up the
     *  calculations */
    private int cachedXCount;

    public FastMaskedLocalImageChannelMean(IImageChannel channel,
                                           IImageChannel maskChannel,
                                           int maskSize)
    {
        this.imageChannel = channel;
        this.maskChannel = maskChannel;
        this.maskSize = maskSize;
        this.fullSize = this.maskSize * 2 + 1;
        this.cachedValue = new float[this.imageChannel.getXSize()];
        this.cachedCount = new int[this.imageChannel.getXSize()];
        System.out.println("FastMaskedLocalImageChannelMean on " + channel + " with mask " + maskSize);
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
        // coord + fullSize - maskSize equals coord + maskSize + 1, the same test as in the
        // unmasked variant. The end offset is exclusive.
        if((coord + this.fullSize - this.maskSize) >= maxCoord)
            return maxCoord - (coord - this.maskSize);
        else
            return this.fullSize;
    }

    /**
     * Caching of values of y coordinate. It caches only these values, in which
     * circumstances change in regard to the former calculations. Must be called
     * before processing the row. The calculated values are stored in the class
     * fields.
     *
     * @param y the row to process
     *
     * @see #cacheFirstValue(int)
     * @see #cacheLaterValue(int)
     * @see FastMaskedLocalImageChannelMean#maskChannel
     */
    private void cacheValues(int y)
    {
        if(y == 0)
            cacheFirstValue(y);
        else
            cacheLaterValue(y);
    }

    /**
     * Caching of values of y coordinate for the first line to process. The
     * calculated values are stored in the class fields.
     *
     * @param y the row to process
     * @see FastMaskedLocalImageChannelMean#maskChannel
     */
    private void cacheFirstValue(int y)
    {
        final int maxMy = getEndIndex(y, this.imageChannel.getYSize());
        final int minMy = getStartIndex(y);
        for(int x=0; x<this.imageChannel.getXSize(); x++)
        {
            this.cachedValue[x] = 0;
            this.cachedCount[x] = 0;
            for(int my=minMy; my<maxMy; my++)
            {
                int py = y + my - this.maskSize;
                // This threshold must match the one in cacheLaterValue. A row is subtracted only
                // under the same test that added it; otherwise sums and counts drift.
                if(this.maskChannel.getValue(x,py) > 0.5)
                {
                    this.cachedValue[x] += this.imageChannel.getValue(x,py);
                    this.cachedCount[x]++;
                }
            }
        }
    }

    /**
     * Caching of values of y coordinate for lines after the first one. The
     * calculated values are stored in the class fields.
     *
     * @param y the row to process
     * @see FastMaskedLocalImageChannelMean#maskChannel
     */
    private void cacheLaterValue(int y)
    {
        // Absolute first and last rows (inclusive) of the previous and current windows. Each bound
        // moves by at most one per step.
        int prevMinMy = y-1 + getStartIndex(y-1) - this.maskSize;
        int prevMaxMy = y-1 + getEndIndex(y-1, this.imageChannel.getYSize()) - this.maskSize - 1;

        final int minMy = y + getStartIndex(y) - this.maskSize;
        final int maxMy = y + getEndIndex(y, this.imageChannel.getYSize()) - this.maskSize - 1;

        // The mask is tested per column, so each column may gain or lose at most one pixel per row
        // step.
        for(int x=0; x<this.imageChannel.getXSize(); x++)
        {
            if(prevMinMy < minMy)
            {                        
                if(this.maskChannel.getValue(x, prevMinMy) > 0.5)
                {
                    this.cachedValue[x] -= this.imageChannel.getValue(x,prevMinMy);
                    this.cachedCount[x]--;
                }
            }
            if(prevMaxMy < maxMy)
            {
                if(maskChannel.getValue(x,maxMy) > 0.5)
                {
                    this.cachedValue[x] += this.imageChannel.getValue(x, maxMy);
                    this.cachedCount[x]++;
                }
            }
        }
    }

    /**
     * Processes a single pixel. Depending on the x coordinate either the first
     * or later method is called. The value is put to the result image channel.
     *
     * @param x the x coordinate of the pixel to be processed
     * @param y the y coordinate of the pixel to be processed
     */
    private void processSinglePixel(final int x, final int y)
    {
        // x = 0 restarts the horizontal accumulators; later pixels slide them by one column.
        if(x == 0)
            processFirstSinglePixel(x,y);
        else
            processLaterSinglePixel(x,y);
    }

    /**
     * Processes the first single pixel in x ajax. The calculated values are
     * stored in the class fields. The value is put to the result image channel.
     *
     * @param x the x coordinate of the pixel to be processed
     * @param y the y coordinate of the pixel to be processed
     */
    private void processFirstSinglePixel(final int x, final int y)
    {
        this.cachedXValue = 0;
        this.cachedXCount = 0;
        final int maxMx = getEndIndex(x, this.imageChannel.getXSize());
        for(int mx=getStartIndex(x);mx<maxMx; mx++)
        {
            final int px = x + mx - this.maskSize;
            // Columns with no included pixel are skipped. Removal in processLaterSinglePixel tests
            // the same count, which does not change within a row, so every column added is later
            // removed.
            if(this.cachedCount[px] > 0)
            {
                this.cachedXValue += this.cachedValue[px];
                this.cachedXCount += this.cachedCount[px];
            }
        }
        // A window with no included pixel yields 0 instead of a division by zero.
        if(this.cachedXCount > 0)
            calculatePixel(x, y, this.cachedXValue / this.cachedXCount);
        else
            calculatePixel(x, y, 0.0f);
    }

    /**
     * Processes all single pixels after the first one in x ajax. The calculated
     * values are stored in the class fields. The value is put to the result
     * image channel.
     *
     * @param x the x coordinate of the pixel to be processed
     * @param y the y coordinate of the pixel to be processed
     */
    private void processLaterSinglePixel(final int x, final int y)
    {
        final int prevMaxMx = x-1 + getEndIndex(x-1, this.imageChannel.getXSize()) -
                                this.maskSize - 1;
        final int prevMinMx = x-1 + getStartIndex(x-1) - this.maskSize;
        final int maxMx = x + getEndIndex(x, this.imageChannel.getXSize()) - this.maskSize - 1;
        final int minMx = x + getStartIndex(x) - this.maskSize;

        // Both checks read column caches that stay fixed for the whole row, so they agree with the
        // check made when the column entered.
        if((prevMinMx < minMx) && (this.cachedCount[prevMinMx] > 0))
        {
            this.cachedXValue -= this.cachedValue[prevMinMx];
            this.cachedXCount -= this.cachedCount[prevMinMx];
        }

        if((prevMaxMx < maxMx) && (this.cachedCount[maxMx] > 0))
        {
            this.cachedXValue += this.cachedValue[maxMx];
            this.cachedXCount += this.cachedCount[maxMx];
        }

        if(this.cachedXCount > 0)
            calculatePixel(x, y, this.cachedXValue / this.cachedXCount);
        else
            calculatePixel(x, y, 0.0f);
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
            // Must run before the pixels of its row and in increasing y, because the later case
            // updates the previous row's column sums.
            cacheValues(y);
            for(int x=0; x<this.imageChannel.getXSize(); x++)
            {
                processSinglePixel(x,y);
            }
        }

        return this.result;
    }
}
