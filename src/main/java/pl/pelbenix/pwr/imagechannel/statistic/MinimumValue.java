/*
 * Finds the smallest value in an image channel: the constructor stores the channel and prints it,
 * and each apply call rescans the channel rather than caching a result.
 */
package pl.pelbenix.pwr.imagechannel.statistic;

import pl.pelbenix.pwr.basic.IDoubleOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class MinimumValue implements IDoubleOperator
{
    private static final long serialVersionUID = -4948967866775638154L;

    private IImageChannel channel;

    public MinimumValue(final IImageChannel channel)
    {
        this.channel = channel;

        System.out.println("MinimumValue on " + this.channel);
    }

    public Float apply()
    {
        return new Float(applyDouble());
    }

    public float applyDouble()
    {
        // Seeding with index 0 lets the loop start at 1; for values 3, 1, 2 the minimum ends as 1.
        float min = channel.getValue(0);
        for (int i = 1; i < channel.getMaxIndex(); i++)
        {
            min = Math.min(min, channel.getValue(i));
        }

        return min;
    }
}
