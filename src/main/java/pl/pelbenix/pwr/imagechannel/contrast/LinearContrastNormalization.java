package pl.pelbenix.pwr.imagechannel.contrast;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;
import pl.pelbenix.pwr.imagechannel.statistic.MaximumValue;
import pl.pelbenix.pwr.imagechannel.statistic.MinimumValue;

/**
 * Operator rozciągający histogram obrazu jednorodnie. Zastosowane przekształcenie ma postać
 * liniową.
 *
 */
public class LinearContrastNormalization implements IOperator<IImageChannel> {

    private IImageChannel channel;
    private float lowerCut;
    private float upperCut;

    private float minValue;
    private float maxValue;
    private float normalization;

    private IImageChannel result;

    /**
     * Konstruuje operator rozciągający histogram obrazu.
     *
     * @param channel  - kanał obrazu
     * @param lowerCut - wartość, do której ma zostać przeskalowana wartość najmniejsza.
     * @param upperCut - wartość, do której ma zostać przeskalowana wartość największa.
     *
     */
    public LinearContrastNormalization(IImageChannel channel, float lowerCut, float upperCut) {
        this.channel = channel;
        this.lowerCut = lowerCut;
        this.upperCut = upperCut;
    }

    private void processPixel(int index) {
        final float value = lowerCut + (channel.getValue(index) - minValue) * normalization;
        result.setValue(index, value);
    }

    private float calcualteNormalization() {
        return (upperCut - lowerCut) / (maxValue - minValue);
    }

    /**
     * Maps the channel minimum to lowerCut and the maximum to upperCut. With min 0.2, max 0.6 and
     * cuts 0 and 1, the factor is 2.5, so 0.4 becomes 0.5.
     */
    @Override
    public IImageChannel apply() {
        // The extremes and the factor must be set before the loop, because processPixel reads
        // these fields.
        minValue = new MinimumValue(channel).applyDouble();
        maxValue = new MaximumValue(channel).applyDouble();
        normalization = calcualteNormalization();
        // Output goes to a separate channel from the factory, and the input is not written.
        result = new ImageChannelFactory(channel).apply();
        for (int i = 0; i < channel.getMaxIndex(); i++) {
            processPixel(i);
        }
        return result;
    }
}
