package pl.pelbenix.pwr.image.factory;

import pl.pelbenix.pwr.image.IImage;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelManager;

public class ImageManager {

    /**
     * return all channels of the image to the channel manager
     * @param image image whose channels are returned
     */
    public static void ret(IImage image) {
        // Channels are handed back in index order. A null image throws NullPointerException.
        for(int i = 0; i < image.getNumberOfChannels(); i++) {
            ImageChannelManager.ret(image.getChannel(i));
        }
    }
    
}
