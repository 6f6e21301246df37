package pl.pelbenix.pwr.imagechannel.filter;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.basic.SubtractChannel;
import pl.pelbenix.pwr.imagechannel.morphology.BinaryKernel;
import pl.pelbenix.pwr.imagechannel.morphology.GrayscaleClosing;
import pl.pelbenix.pwr.imagechannel.morphology.GrayscaleOpening;

/**
 * Filter which returns the difference between an image and its opening or
 * closing, obtained with the {@linkplain GrayscaleOpening} or
 * {@linkplain GrayscaleClosing} operator.
 * 
 */
public class TophatFilter implements IOperator<IImageChannel> {

    /**
     * Input channel.
     */
    private IImageChannel input;

    /**
     * Input kernel.
     */
    private BinaryKernel kernel;

    /**
     * Determines, if use opening or closing.
     */
    private boolean useOpening;

    /**
     * Builds a square BinaryKernel of the given size. The input may be swapped later with
     * setChannel.
     */
    public TophatFilter(IImageChannel input, int kernelSize, boolean useOpening) {
        this.input = input;
        this.kernel = new BinaryKernel(kernelSize);
        this.useOpening = useOpening;
        System.out.println("TophatFilter on " + input
                + " with kernelSize " + kernelSize
                + ", opening " + useOpening);
    }

    public TophatFilter(IImageChannel input, BinaryKernel kernel,
            boolean useOpening) {
        this.input = input;
        this.kernel = kernel;
        this.useOpening = useOpening;
        System.out.println("TophatFilter on " + input
                + " with kernel " + kernel
                + ", opening " + useOpening);
    }

    /**
     * Lets one filter and kernel be reused across channels; apply reads the current input on every
     * call.
     */
    public void setChannel(IImageChannel input) {
        this.input = input;
    }

    @Override
    public IImageChannel apply() {
        // Recomputed on each call; nothing from earlier calls is kept.
        IImageChannel morphology = null;
        if (this.useOpening) {
            morphology = new GrayscaleOpening(input, kernel).apply();
        } else {
            morphology = new GrayscaleClosing(input, kernel).apply();
        }
        // white top-hat: input minus opening; black top-hat: closing minus input.
        IImageChannel result = this.useOpening ? new SubtractChannel(false).apply(input,
                morphology) : new SubtractChannel(false).apply(morphology, input);
        return result;
    }
}
