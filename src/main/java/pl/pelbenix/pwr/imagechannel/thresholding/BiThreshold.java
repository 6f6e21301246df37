/*
 * Declares a thresholding operator on image channels whose apply does no work and returns null.
 */
package pl.pelbenix.pwr.imagechannel.thresholding;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class BiThreshold implements IOperator<IImageChannel>
{
    private static final long serialVersionUID = 8580707724601091747L;

    public IImageChannel apply()
    {
        return null;
    }
}
