/*
 * Wraps one channel into a gray-scale image on apply. Each call builds a new GSImage around
 * whatever channel is currently set; the setter may replace that channel between calls.
 */
package pl.pelbenix.pwr.image.factory;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.image.IGSImage;
import pl.pelbenix.pwr.image.model.GSImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class ComposeGS implements IOperator<IGSImage>{

    private static final long serialVersionUID = 7750297393669292327L;

    private IImageChannel grayChannel;
    
    public ComposeGS(IImageChannel grayChannel) {
        this.grayChannel = grayChannel;
    }

    public void setGrayChannel(IImageChannel grayChannel) {
        this.grayChannel = grayChannel;
    }

    @Override
    public IGSImage apply() {
        return new GSImage(grayChannel);
    }
    
}
