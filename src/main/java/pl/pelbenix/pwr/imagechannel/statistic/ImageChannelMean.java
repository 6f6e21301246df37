package pl.pelbenix.pwr.imagechannel.statistic;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 *
 * Returns the average of all pixels in the image channel, i.e. sum of all
 * pixels divided by the number of pixels.
 *
 */
public class ImageChannelMean implements IDoubleOperator1P<IImageChannel>
{
    // ------------------------------------------------- Constants / variables 
    /**
     * Serial ID used during serialization.
     */
    private static final long serialVersionUID = 7044856128774838447L;

    // ---------------------------------------------- Public construction part
    /**
     * Default constructor.
     */
    public ImageChannelMean()
    {
    }

    // ------------------------------------------------ Public interface part
    @Override
    public double applyDouble(IImageChannel imageChannel)
    {
        // Sums in float, so very large channels lose precision. getMaxIndex is used as the pixel
        // count; a channel with zero pixels gives 0/0, i.e. NaN.
        float mean = 0.0f;
        final int maxIndex = imageChannel.getMaxIndex();
        for(int i=0; i<maxIndex; i++)
            mean += imageChannel.getValue(i);
        return mean / maxIndex;
    }
    
    @Override
    public Double apply(IImageChannel imageChannel)
    {
        // Boxes the primitive result.
        return applyDouble(imageChannel);
    }
}
