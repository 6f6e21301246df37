/*
 * Declares a thresholding operator for image channels; its apply returns null without reading
 * anything.
 */
package pl.pelbenix.pwr.imagechannel.thresholding;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class ClusteringThreshold implements IOperator<IImageChannel>
{
    public IImageChannel apply()
    {
        return null;
    }
}
