package pl.pelbenix.pwr.imagechannel.statistic;

import java.util.List;

import pl.pelbenix.pwr.basic.IDoubleOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.roi.IROI;

/**
 * Sample standard deviation around a given mean, over pixels selected by a mask channel (values
 * above 0.5) or by an ROI coordinate list.
 */
public class MaskedImageChannelStandardDev implements IDoubleOperator
{
    // -------------------------------------------------- Constants / variables 
    /** The sample whose stdev is calculated. */
    private IImageChannel sample;
    /** Mask channel, i.e. a channel that defines which values from the image
     *  channel should be included into processing. */
    private IImageChannel maskChannel;

    private IROI roi;
    
    /** Mean value this image is compared to. */
    private float mean;
    
    // --------------------------------------------- Public construction part 
    /**
     * Default constructor.
     *
     * @param sample the sample to be compared
     * @param maskChannel image channel that defines if a certain pixel from
     *        {@link #sample} should be included into processing
     * @param mean sample mean value
     */
    public MaskedImageChannelStandardDev(IImageChannel sample, IImageChannel maskChannel,
                                         float mean)
    {
        this.sample = sample;
        this.maskChannel = maskChannel;
        this.mean = mean;
        System.out.println("MaskedImageChannelStandardDev on " + this.sample + " with maskChannel " + this.maskChannel + " mean " + this.mean);
    }

    public MaskedImageChannelStandardDev(IImageChannel sample, IROI mask,
            float mean)
    {
        this.sample = sample;
        this.roi = mask;
        this.mean = mean;
    }

    // -------------------------------------------- Public interface part 

    @Override
    public float applyDouble()
    {
        float result = 0.0f;
        int counter = 0;
        // A non-null maskChannel selects this path; the ROI constructor leaves it null.
        if(this.maskChannel != null)
        {
	        final int maxIndex = sample.getMaxIndex();
	        for(int i=0; i<maxIndex; i++)
	        {
	            if(this.maskChannel.getValue(i) > 0.5f)
	            {
	                final float delta = sample.getValue(i)-this.mean;
	                result += delta*delta;
	                counter++;
	            }
	        }
        }
        else
        {
            List<int []> coords = this.roi.getROICoordinates();
            for(int[] coord : coords)
            {
                // The coordinate array is read as x at index 0 and y at index 1.
                final float delta = sample.getValue(coord[0],coord[1])-this.mean;
                result += delta*delta;
            }
            counter = coords.size();
        }

        // Divides by counter - 1; a single selected pixel gives 0/0, i.e. NaN. Example: values 2
        // and 6 around mean 4 give (4+4)/1 = 8, and sqrt gives 2.83.
        result = (float)Math.sqrt(result / (counter-1.0f));
        return result;
    }

    @Override
    public Float apply()
    {
        return new Float(applyDouble());
    }
}
