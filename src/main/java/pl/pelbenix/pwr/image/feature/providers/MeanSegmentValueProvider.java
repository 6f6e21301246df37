/*
 * Computes the weighted mean of each channel over a segment's pixels. The image may first be
 * converted to another color space, and each channel may pass through a further operator. The
 * converted channels are cached for the last image object, so repeated calls for segments of one
 * image convert it once; a different image object replaces the cache. Feature names are built from
 * the channel names of the converted image.
 */
package pl.pelbenix.pwr.image.feature.providers;

import java.util.List;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.image.IImage;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.feature.IFeatureProvider;
import pl.pelbenix.pwr.image.model.RGBImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.roi.IROI;

public class MeanSegmentValueProvider implements IFeatureProvider {

    private IOperator1P<? extends IImage, IRGBImage> colorSpaceConverter;
    private IOperator1P<IImageChannel, IImageChannel> channelConverter;
    /**
     * The image the cache was built from, compared by reference; pixel changes inside the same
     * object after the first call are not seen.
     */
    private IImage mainImage = null;
    private IImage cachedConversion = null;
    private IImageChannel[] convertedChannels = null;
    
    public MeanSegmentValueProvider() {
        this(null, null);
    }
    
    public MeanSegmentValueProvider(IOperator1P<? extends IImage, IRGBImage> colorSpaceConverter) {
        this(colorSpaceConverter, null);
    }
    
    public MeanSegmentValueProvider(IOperator1P<? extends IImage, IRGBImage> colorSpaceConverter, IOperator1P<IImageChannel, IImageChannel> channelConverter) {
        this.colorSpaceConverter = colorSpaceConverter;
        this.channelConverter = channelConverter;
    }

    @Override
    public float[] getFeatureValues(IRGBImage imageData, IROI[] segments, IROI segment) {        
        if (mainImage != imageData) {
            mainImage = imageData;
            // Without a color space converter, the input image itself is averaged.
            if (colorSpaceConverter == null)
                cachedConversion = mainImage;
            else
                cachedConversion = colorSpaceConverter.apply(imageData);
            
            convertedChannels = new IImageChannel[cachedConversion.getNumberOfChannels()];
            for(int i = 0; i < cachedConversion.getNumberOfChannels(); i++) {
                IImageChannel channel = cachedConversion.getChannel(i);
                if (channelConverter == null) {
                    convertedChannels[i] = channel;
                } else {
                    convertedChannels[i] = channelConverter.apply(channel);
                }
            }
        }
        
        // One value per converted channel, so the count follows the converter's output rather than
        // being fixed at three.
        float[] values = new float[convertedChannels.length];
        List<int[]> coords = segment.getROICoordinates();
        float totalPixels = 0;
        for (int[] coord : coords) {
            int x = coord[0];
            int y = coord[1];
            // A third element of 50 weighs the pixel by 0.5; two-element coordinates count fully.
            float weight = (coord.length == 2) ? 1 : coord[2] / 100f;
            totalPixels += weight;
            for (int c = 0; c < convertedChannels.length; c++) {
                values[c] += convertedChannels[c].getValue(x, y) * weight;
            }
        }
        
        //calculate mean
        for(int c = 0; c < convertedChannels.length; c++)
            values[c] /= totalPixels;

        // If the segment has no coordinates, totalPixels stays 0 and every mean is 0/0, which is
        // NaN.
        return values;
    }

    @Override
    public String[] getProvidedFeatureNames() {
        String baseName = "Mean_";
        String channelOperator = "Color";
        // Without a channel operator, a name reads, for example, Mean_Color_ followed by the
        // channel name; with one, its simple class name replaces Color.
        if (channelConverter != null)
            channelOperator = channelConverter.getClass().getSimpleName();
        
        // before any image: the channels of a converted 1x1 image
        IImage named = cachedConversion != null ? cachedConversion : colorSpaceConverter == null ? new RGBImage(1, 1) : colorSpaceConverter.apply(new RGBImage(1, 1));
        // One name per channel of the named image, which matches the value count when the same
        // converters produce both.
        String[] names = new String[named.getNumberOfChannels()];
        for(int i = 0; i < names.length; i++) {
            names[i] = baseName + channelOperator + "_" + named.getChannelName(i);
        }
        
        return names;
    }

    @Override
    public List<String> getRequestedElements() {
        return null;
    }
}
