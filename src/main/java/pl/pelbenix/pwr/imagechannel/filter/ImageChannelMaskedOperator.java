package pl.pelbenix.pwr.imagechannel.filter;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

/**
 * ImageChannel operator template class. In apply method invokes the operation
 * method for every pixel of the image channel. Requires to set up mask
 * matrix.
 * 
 */
public abstract class ImageChannelMaskedOperator implements
        IOperator1P<IImageChannel, IImageChannel> {

    /**
     * Mask used by the operation.
     */
    protected IMask mask;

    /**
     * Standard constructor.
     * 
     * @param mask
     *            mask for this operator
     */
    public ImageChannelMaskedOperator(IMask mask) {
        this.mask = mask;
    }

    /**
     * Subclasses must assign mask before apply; otherwise apply returns null.
     */
    protected ImageChannelMaskedOperator() {
        mask = null;
    }

    public abstract float operation(IImageChannel inputChannel, int x, int y);

    @Override
    public IImageChannel apply(IImageChannel inputChannel) {
        if (mask == null) {
            return null;
        }
        // The output is a new channel, not a pooled one. Since operation reads only the input, the
        // order in which pixels are written cannot affect the results.
        IImageChannel outputChannel = new ImageChannelFactory(inputChannel)
                .apply();
        int xSize = inputChannel.getXSize();
        for (int y = 0; y < inputChannel.getYSize(); y++) {
            for (int x = 0; x < xSize; x++) {
                outputChannel.setValue(x, y, operation(inputChannel, x, y));
            }
        }
        return outputChannel;
    }
}
