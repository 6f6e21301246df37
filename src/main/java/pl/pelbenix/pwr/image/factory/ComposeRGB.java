/*
 * Holds three channels and builds an RGB image from them on apply. Each call creates a new
 * RGBImage from the channels set at that moment, and the setters may replace single channels
 * between calls.
 */
package pl.pelbenix.pwr.image.factory;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.model.RGBImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class ComposeRGB implements IOperator<IRGBImage>{

    private static final long serialVersionUID = -2660096149347458711L;

    private IImageChannel redChannel;
    private IImageChannel greenChannel;
    private IImageChannel blueChannel;
    

    public ComposeRGB(IImageChannel redChannel, IImageChannel greenChannel, IImageChannel blueChannel) {
        this.redChannel = redChannel;
        this.greenChannel = greenChannel;
        this.blueChannel = blueChannel;
    }

    /**
     * Reads only indices 0, 1 and 2 as red, green and blue; later entries are ignored, and an
     * array shorter than three throws ArrayIndexOutOfBoundsException.
     */
    public ComposeRGB(IImageChannel[] channels) {
        this.redChannel = channels[0];
        this.greenChannel = channels[1];
        this.blueChannel = channels[2];
    }

    public void setRedChannel(IImageChannel redChannel) {
        this.redChannel = redChannel;
    }
    
    public void setGreenChannel(IImageChannel greenChannel) {
        this.greenChannel = greenChannel;
    }
    
    public void setBlueChannel(IImageChannel blueChannel) {
        this.blueChannel = blueChannel;
    }

    @Override
    public IRGBImage apply() {
        return new RGBImage(redChannel, greenChannel, blueChannel);
    }
    
}
