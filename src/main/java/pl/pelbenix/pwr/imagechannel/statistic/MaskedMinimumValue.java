package pl.pelbenix.pwr.imagechannel.statistic;

import pl.pelbenix.pwr.basic.IDoubleOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class MaskedMinimumValue implements IDoubleOperator
{
    // -------------------------------------------------------- Constatnts
    /**
     * Serial ID.
     */
    private static final long serialVersionUID = -4948967866775638154L;
    
    // ---------------------------------------------------- Variables
    /** Current image channel, i.e. the channel for which the min, max, etc.
     *  values are calculated. */
    private IImageChannel channel;

    /** Mask channel - the one that defines if a pixel should be included into
     * the counting process. */
    private IImageChannel maskChannel;
    
    /**
     * Default constructor.
     * 
     * @param channel image channel that will be processed
     * @param maskChannel mask channel, i.e. channel that defines if a certain
     *        pixel from {@link #channel} should be included into the process.
     *        (!) Note: IMPORTANT - those pixels that have values larger than
     *        0.5 are included into the process. Default for
     *        {@link pl.pelbenix.pwr.roi.IROI} channel masks.
     */
    public MaskedMinimumValue(IImageChannel channel, IImageChannel maskChannel)
    {
        this.channel = channel;
        this.maskChannel = maskChannel;
    }
    
    @Override
    public Float apply()
    {
        return new Float(applyDouble());
    }

    @Override
    public float applyDouble()
    {
        // Starts above every finite float, so the first included pixel always replaces it. If no
        // pixel is included, the result stays Float.MAX_VALUE.
        float value = Float.MAX_VALUE;
        final int maxIndex = this.channel.getMaxIndex();
        for(int index=0; index<maxIndex; index++)
        {
            // Mask and channel share linear indices. A mask value of exactly 0.5 excludes the
            // pixel.
            if(this.maskChannel.getValue(index) > 0.5f)
                value = Math.min(value, this.channel.getValue(index));
        }
        return value;

    }
}
