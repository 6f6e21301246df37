package pl.pelbenix.pwr.imagechannel.contrast;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.histogram.IHistogram1D;
import pl.pelbenix.pwr.histogram.basic.CumulativeHistogram;
import pl.pelbenix.pwr.histogram.basic.HistogramNormalizer;
import pl.pelbenix.pwr.histogram.imagechannel.IntensityHistogramBuilder;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

/**
 * Operator wyrównujący histogram obrazu: każda wartość przechodzi na wartość
 * dystrybuanty histogramu jasności, przeskalowaną do zakresu kanału.
 */
public class HistogramEqualization implements IOperator<IImageChannel> {

    private IImageChannel channel;

    public HistogramEqualization(IImageChannel channel) {
        this.channel = channel;
    }

    @Override
    public IImageChannel apply() {
        IHistogram1D histogram = new IntensityHistogramBuilder(channel, false).apply();
        IHistogram1D distribution = new HistogramNormalizer(new CumulativeHistogram(histogram).apply()).apply();
        float min = channel.getMinimumValue();
        float range = channel.getMaximumValue() - min;
        IImageChannel result = new ImageChannelFactory(channel).apply();
        for (int i = 0; i < channel.getMaxIndex(); i++) {
            int bin = Math.min((int) ((channel.getValue(i) - min) / range * histogram.getBinCount()), histogram.getBinCount() - 1);
            result.setValue(i, min + (float) distribution.getValue(bin) * range);
        }
        return result;
  }
}
