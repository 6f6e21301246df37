/*
 * Creates an empty image of the same model class and size as the input. It checks six model
 * classes in turn and returns null for any other type.
 */
package pl.pelbenix.pwr.image.factory;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.image.IImage;
import pl.pelbenix.pwr.image.model.GSImage;
import pl.pelbenix.pwr.image.model.HSVImage;
import pl.pelbenix.pwr.image.model.LabImage;
import pl.pelbenix.pwr.image.model.RGBImage;
import pl.pelbenix.pwr.image.model.XYZImage;
import pl.pelbenix.pwr.image.model.rgImage;

/**
 * fabryka obrazów tworzy nowe obrazy o identycznym rozmiarze i typie co obraz
 * wejściowy
 * 
 */
public class ImageFactory implements IOperator<IImage> {

    private static final long serialVersionUID = 784411352337600645L;

    private IImage inputImage;

    public ImageFactory(IImage inputImg) {
        inputImage = inputImg;
    }

    /**
     * Checks run in the order written, so an image matching more than one class gets the first
     * branch; a null return means the type was not recognized, and the caller must handle it.
     */
    public IImage apply() {
        if (inputImage instanceof RGBImage) {
            return new RGBImage(inputImage.getSize());
        } else if (inputImage instanceof HSVImage) {
            return new HSVImage(inputImage.getSize());
        } else if (inputImage instanceof GSImage) {
            return new GSImage(inputImage.getSize());
        } else if (inputImage instanceof LabImage) {
            return new LabImage(inputImage.getSize());
        } else if (inputImage instanceof XYZImage) {
            return new XYZImage(inputImage.getSize());
        } else if (inputImage instanceof rgImage) {
            return new rgImage(inputImage.getSize());
        } else
            return null;
    }

}
