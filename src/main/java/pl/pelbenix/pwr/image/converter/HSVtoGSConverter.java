/*
 * Reduces an HSV image to grayscale by taking its brightness channel as the gray channel; hue and
 * saturation are discarded.
 */
package pl.pelbenix.pwr.image.converter;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.image.IGSImage;
import pl.pelbenix.pwr.image.IHSVImage;
import pl.pelbenix.pwr.image.model.GSImage;
import pl.pelbenix.pwr.imagechannel.basic.CopyChannel;

public class HSVtoGSConverter implements IOperator<IGSImage> {

    private IHSVImage inputImage;

    public HSVtoGSConverter(IHSVImage image) {
        this.inputImage = image;
    }

    public void setImage(IHSVImage image) {
        this.inputImage = image;
    }

    public IGSImage apply() {
        IGSImage outputImage = new GSImage(inputImage.getSize());

        // RGBtoHSVConverter sets brightness to the largest of R, G and B, so this gray differs
        // from the three-component average that RGBtoGSConverter computes.
        if (new CopyChannel(outputImage.getGrayChannel(), inputImage.getBrightnessChannel())
                .apply() == null)
            return null;

        return outputImage;
    }

}
