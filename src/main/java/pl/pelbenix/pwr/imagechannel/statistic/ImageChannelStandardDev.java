package pl.pelbenix.pwr.imagechannel.statistic;

import pl.pelbenix.pwr.basic.IDoubleOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * Returns standard deviation of the channel, i.e. standard deviation of
 * all its values. The resulting value is a {@link Float} object.
 *
 */
public class ImageChannelStandardDev implements IDoubleOperator
{
    // ------------------------------------------------- Constants / variables
    /** The sample whose stdev is calculated. */
    private IImageChannel sample;
    /** Mean value this image is compared to. */
    private float mean;
    
    // --------------------------------------------- Public construction part 
    /**
     * Default constructor.
     *
     * @param sample the sample to be compared
     * @param mean sample mean value
     */
    public ImageChannelStandardDev(IImageChannel sample, float mean)
    {
        this.sample = sample;
        this.mean = mean;
        System.out.println("ImageChannelStandardDev on " + this.sample + " with mean " + this.mean);
    }

    // -------------------------------------------- Public interface part 

    @Override
    public float applyDouble()
    {
        // The mean is taken as given, not recomputed. The result is this channel's standard
        // deviation only if the mean belongs to this channel.
        float result = 0.0f;
        final int maxIndex = sample.getMaxIndex();
        for(int i=0; i<maxIndex; i++)
        {
            final float delta = sample.getValue(i)-this.mean;
            result += delta*delta;
        }
        // Divides by n-1 (sample standard deviation). Example: values 1 and 3 with mean 2 give
        // (1+1)/1 = 2, and sqrt gives 1.414. A single pixel gives 0/0, i.e. NaN.
        result = (float)Math.sqrt(result / (maxIndex-1.0f));
        return result;
    }

    /**
     * Returns the resulting standard deviation value.
     * 
     * @return Float object representing standard deviation value
     */
    @Override
    public Float apply()
    {
        return new Float(applyDouble());
    }
}
