package pl.pelbenix.pwr.imagechannel.statistic;

import pl.pelbenix.pwr.basic.IDoubleOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * Calculates the maximum value of an image channel.
 */
public class MaximumValue implements IDoubleOperator
{
    // -------------------------------------------------------- Constatnts
    /**
     * Serial ID.
     */
    private static final long serialVersionUID = 5979858224403039683L;
        
    // ---------------------------------------------------- Variables
    /** Current image channel, i.e. the channel for which the min, max, etc.
     *  values are calculated. */
    private IImageChannel channel;
    
    // --------------------------------------------- Public construction part
    /**
     * Default constructor.
     * 
     * @param channel image channel that will be processed.
     */
    public MaximumValue(IImageChannel channel)
    {
        this.channel = channel;
        System.out.println("MaximumValue on " + this.channel);
    }
    
    // -------------------------------------- Basic interface part
    @Override
    public Float apply()
    {
        return new Float(applyDouble());
    }

    @Override
    public float applyDouble()
    {
        // Seeded with the first pixel, so the loop starts at 1 and no sentinel is needed. The
        // channel must hold at least one pixel.
        float value = this.channel.getValue(0);
        for(int index=1; index<this.channel.getMaxIndex(); index++)
        {
            value = Math.max(value, this.channel.getValue(index));
        }
        return value;
    }
}
