/*
 * Scans an image channel for NaN values, answering true only when none is found; apply boxes the
 * primitive result.
 */
package pl.pelbenix.pwr.imagechannel.validation;

import pl.pelbenix.pwr.basic.IBooleanOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class CheckNaN implements IBooleanOperator
{
    private IImageChannel channel;

    public CheckNaN(final IImageChannel channel)
    {
        this.channel = channel;
    }

    public boolean applyBoolean()
    {
        final int size = channel.getMaxIndex();
        for (int i = 0; i < size; i++)
        {
            final double value = channel.getValue(i);
            if (Double.isNaN(value))
            {
                // Returns at the first NaN; a channel with no indices skips the loop and yields
                // true.
                return false;
            }
        }

        return true;
    }

    public Boolean apply()
    {
        return new Boolean(applyBoolean());
    }
}
