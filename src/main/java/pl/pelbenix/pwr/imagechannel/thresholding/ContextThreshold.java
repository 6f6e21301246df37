/*
 * Declares an image channel thresholding operator whose apply simply returns null.
 */
package pl.pelbenix.pwr.imagechannel.thresholding;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class ContextThreshold implements IOperator<IImageChannel>
{
    public IImageChannel apply()
    {
        return null;
    }
}
