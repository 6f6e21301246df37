package pl.pelbenix.pwr.imagechannel.factory;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

/**
 * Simple operator which creates image channels of a given size.
 * 
 */
public class ImageChannelFactory implements IOperator<IImageChannel> {

    /**
     * x image size.
     */
    private int x;
    
    /**
     * y image size.
     */
    private int y;

    /**
     * Constructor with array of size.
     * @param size
     */
    public ImageChannelFactory(int[] size){
        // Only the first two entries are read, as x then y; a shorter array throws.
        this.x = size[0];
        this.y = size[1];
    }

    /**
     * Constructor with specified x and y values.
     * @param i x.
     * @param j y.
     */
    public ImageChannelFactory(int i, int j) {
        this.x = i;
        this.y = j;
    }
    
    /**
     * Uses different image channel to extract proper size.
     * @param inputImage
     */
    public ImageChannelFactory(IImageChannel inputImage) {
        // Copies only the size; the values of the input channel are not read.
        this.x = inputImage.getXSize();
        this.y = inputImage.getYSize();
    }

    @Override
    public IImageChannel apply() {
        // Each call allocates a fresh channel; nothing here draws from the ImageChannelManager
        // queues.
        return new ImageChannel(x, y);
    }
}
