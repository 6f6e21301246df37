package pl.pelbenix.pwr.imagechannel.morphology;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * Implementation of Grayscale Opening algorithm. Method of eliminating noise
 *
 *
 */
public class GrayscaleOpening implements IOperator<IImageChannel> {
	private static final long serialVersionUID = 1801927338317246524L;
	private IImageChannel input;
	private BinaryKernel kernel;
	private IImageChannel result;

	/**
	 * Constructor that initializes initial configuration for Grayscale Opening
	 *
	 * @param input Image Channel that will go through the process
	 * @param kernel Kernel of binary opening operation
	 */
	public GrayscaleOpening(IImageChannel input, BinaryKernel kernel) {
		this.input = input;
		this.kernel = kernel;

	}

	@Override
	public IImageChannel apply() {
		// Opening is erosion followed by dilation, the reverse of GrayscaleClosing. Only the
		// kernel border is passed on.
		result = new FastGrayscaleErosion(input, kernel.getKernelBorder()).apply();
		result = new FastGrayscaleDilation(result, kernel.getKernelBorder()).apply();

		// There is no getResult here, so this return value is the only access to the output.
		return result;
	}

	/**
	 * Method allowing for setting new input channel
	 *
	 * @param channel input channel
	 */
	public void setChannel(IImageChannel channel) {
		this.input = channel;
	}

}
