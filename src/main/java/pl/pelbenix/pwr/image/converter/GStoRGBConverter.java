/*
 * Expands a grayscale image to RGB by copying the single gray channel into red, green and blue, so
 * every pixel has three equal components.
 */
package pl.pelbenix.pwr.image.converter;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.image.IGSImage;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.model.RGBImage;
import pl.pelbenix.pwr.imagechannel.basic.CopyChannel;

public class GStoRGBConverter implements IOperator<IRGBImage> {

    private IGSImage inputImage;

    public GStoRGBConverter(IGSImage image) {
        this.inputImage = image;
    }

    public void setImage(IGSImage image) {
        this.inputImage = image;
    }

    /**
     * Each CopyChannel writes into a channel of the newly sized output. The first one whose apply
     * returns null stops the conversion, and null is returned instead of a half-filled image.
     */
    public IRGBImage apply() {

        IRGBImage outputImage = new RGBImage(inputImage.getSize());

        if (new CopyChannel(outputImage.getRedChannel(), inputImage.getGrayChannel()).apply() == null)
            return null;
        
        if (new CopyChannel(outputImage.getGreenChannel(), inputImage.getGrayChannel()).apply() == null)
            return null;
        
        if (new CopyChannel(outputImage.getBlueChannel(), inputImage.getGrayChannel()).apply() == null)
            return null;

        return outputImage;
    }

}
