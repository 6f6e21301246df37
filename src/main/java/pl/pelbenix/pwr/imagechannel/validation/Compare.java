/*
 * Checks two image channels for equality within a tolerance, first comparing their dimensions and
 * then their values index by index, printing a message for each mismatch found.
 */
package pl.pelbenix.pwr.imagechannel.validation;

import pl.pelbenix.pwr.basic.IBooleanOperator2P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class Compare implements IBooleanOperator2P<IImageChannel, IImageChannel>
{
    private float maxDelta;

    public Compare()
    {
        // A tolerance of zero means values must match exactly.
        this(0);
    }

    public Compare(final float delta)
    {
        this.maxDelta = delta;
    }

    public boolean applyValue(final IImageChannel channel1, final IImageChannel channel2)
    {
        // Differing sizes end the check before any values are read.
        if (channel1.getXSize() != channel2.getXSize())
        {
            System.out.println("X size is different.");
            return false;
        }

        if (channel1.getYSize() != channel2.getYSize())
        {
            System.out.println("Y size is different.");
            return false;
        }

        // The loop does not stop at the first mismatch, so every index beyond the tolerance gets
        // printed; with tolerance 0.1, values 1.0 and 1.05 pass while 1.0 and 1.2 fail.
        boolean result = true;
        for (int i = 0; i < channel1.getMaxIndex(); i++)
        {
            final float delta = Math.abs(channel1.getValue(i) - channel2.getValue(i));
            if (delta > maxDelta)
            {
                System.out.println("Index: " + i + ", value1: " + channel1.getValue(i) + ", value2: "
                        + channel2.getValue(i));
                result = false;
            }
        }

        return result;
    }

    public Boolean apply(final IImageChannel channel1, final IImageChannel channel2)
    {
        return new Boolean(applyValue(channel1, channel2));
    }
}
