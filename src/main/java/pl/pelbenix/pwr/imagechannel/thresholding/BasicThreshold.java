/*
 * Turns an image channel into a binary one by comparing each value with a fixed threshold, writing
 * into a channel obtained from the factory for the input.
 */
package pl.pelbenix.pwr.imagechannel.thresholding;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

public class BasicThreshold implements IOperator<IImageChannel>
{
    private double value;

    private IImageChannel inputImage;

    public BasicThreshold(final IImageChannel inputImage, final double value)
    {
        this.inputImage = inputImage;
        this.value = value;
    }

    public IImageChannel apply()
    {
        IImageChannel outputImage = new ImageChannelFactory(inputImage).apply();

        for (int i = 0; i < inputImage.getMaxIndex(); i++)
        {
            // The comparison is strictly greater, so with threshold 0.5 a value of 0.7 becomes 1
            // and exactly 0.5 becomes 0.
            outputImage.setValue(i, inputImage.getValue(i) > value ? 1 : 0);
        }

        return outputImage;
    }
}
