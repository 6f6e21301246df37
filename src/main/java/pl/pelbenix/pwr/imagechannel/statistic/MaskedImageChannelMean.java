package pl.pelbenix.pwr.imagechannel.statistic;

import java.util.List;

import pl.pelbenix.pwr.basic.IDoubleOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.roi.IROI;

/**
 * Mean of the pixels selected either by a mask channel (values above 0.5) or by the coordinate
 * list of an ROI. The constructor used decides which.
 */
public class MaskedImageChannelMean implements IDoubleOperator
{
    // ------------------------------------------------- Constants / variables
    /**
     * Serial ID used during serialization.
     */
    private static final long serialVersionUID = 7044856128774838447L;
    /** The image channel to be processed. */
    private IImageChannel imageChannel;
    /** Mask channel, i.e. a channel that defines which values from the image
     *  channel should be included into processing. */
    private IImageChannel maskChannel;

    /**
     * Null when built with a mask channel; whether it is null picks the branch in applyDouble.
     */
    private IROI mask;

    // --------------------------------------------- Public construction part 
    /**
     * Default constructor.
     *
     * @param channel the image channel to process
     * @param maskChannel image channel that defines if a certain pixel from
     *        {@link #imageChannel} should be included into processing
     */
    public MaskedImageChannelMean(IImageChannel channel, IImageChannel maskChannel)
    {
        this.imageChannel = channel;
        this.maskChannel = maskChannel;
    }

    public MaskedImageChannelMean(IImageChannel channel, IROI mask)
    {
        this.imageChannel = channel;
        this.mask = mask;
    }
    
    // -------------------------------------------- Public interface part 

    @Override
    public float applyDouble()
    {
        float mean = 0.0f;
        int counter = 0;
        // The mask-channel path runs only when no ROI was given. maskChannel is indexed with the
        // same linear indices as the image channel.
        if(this.mask == null)
        {
            final int maxIndex = this.imageChannel.getMaxIndex();
            for(int i=0; i<maxIndex; i++)
            {
                if(maskChannel.getValue(i) > 0.5)
                {
                    mean += this.imageChannel.getValue(i);
                    counter++;
                }
            }
        }
        else
        {
            // Every listed coordinate counts, including repeats.
            List<int[]> coords = this.mask.getROICoordinates();
            for (int[] coord : coords) 
            {
				mean += this.imageChannel.getValue(coord);
			}
            counter = coords.size();
        }
        // No selected pixel gives 0 instead of NaN.
        if(counter == 0)
        {
            return 0;
        }
        else
        {
            return mean / counter;
        }
    }

    /**
     * Returns the final value.
     *
     * @return {@link Float} object representing the resulting value
     */
    @Override
    public Float apply()
    {
        return new Float(applyDouble());
    }
}
