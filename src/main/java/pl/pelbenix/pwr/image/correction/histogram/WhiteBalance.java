/*
 * Clips and stretches each channel of an RGB image in place. For every channel it builds an
 * intensity histogram and walks in from both ends until about cutPercentage of all pixels lie in
 * each tail. It then limits the channel to that range and normalizes it. One histogram builder is
 * reused by swapping its input channel. The input image object itself is returned.
 */
package pl.pelbenix.pwr.image.correction.histogram;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.histogram.IHistogram1D;
import pl.pelbenix.pwr.histogram.imagechannel.IntensityHistogramBuilder;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.basic.Limit;
import pl.pelbenix.pwr.imagechannel.basic.Normalize;

public class WhiteBalance implements IOperator<IRGBImage> {

    private IRGBImage inputImage;
    /**
     * Fraction of the pixel count cut from each end of every histogram; the one-argument
     * constructor uses 0.05.
     */
    private float cutPercentage;

    public WhiteBalance(IRGBImage inputImage) {
        this(inputImage, 0.05f);
    }
    
    public WhiteBalance(IRGBImage inputImage, float cutPercentage) {
        this.inputImage = inputImage;
        this.cutPercentage = cutPercentage;
    }

    public IRGBImage apply() {
        IntensityHistogramBuilder histogramBuilder = new IntensityHistogramBuilder(null, false);
        // For example, a 100x100 image with 0.05 gives 500 pixels per tail; the value is kept as a
        // float, so it need not be whole.
        float requestedSize = inputImage.getXSize() * inputImage.getYSize() * cutPercentage;

        for (int i = 0; i < inputImage.getNumberOfChannels(); i++) {
            IImageChannel channel = inputImage.getChannel(i);
            histogramBuilder.setInputChannel(channel);
            IHistogram1D histogram = histogramBuilder.apply();

            // Both bounds start one step outside the bin range because each loop moves first and
            // reads afterwards.
            int minHistogramValue = -1;
            int maxHistogramValue = histogram.getBinCount();

            int counter = 0;
            // The loop stops at the first bin where the running count reaches requestedSize, so at
            // least that many pixels lie at or below minHistogramValue.
            while (counter < requestedSize) {
                minHistogramValue++;
                counter += histogram.getValue(minHistogramValue);
            }

            counter = 0;
            while (counter < requestedSize) {
                maxHistogramValue--;
                counter += histogram.getValue(maxHistogramValue);
            }

            //map min/max histogram values back to range 0..1;
            float minValue = (float) minHistogramValue / (histogram.getBinCount() - 1);
            // With 256 bins, bin 12 maps to 12/255, about 0.047.
            float maxValue = (float) maxHistogramValue / (histogram.getBinCount() - 1);

            // Limit runs before Normalize, so Normalize works on the channel already cut to the
            // found range.
            new Limit(minValue, maxValue, true).apply(channel);
            new Normalize(true).apply(channel);
        }


        return inputImage;
    }
}
