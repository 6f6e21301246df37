package pl.pelbenix.pwr.imagechannel.morphology;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * Implementation of Grayscale Closing algorithm. 
 * 
 *
 */
public class GrayscaleClosing implements IOperator<IImageChannel>{

	private static final long serialVersionUID = -722877694609639487L;
	private IImageChannel input;
	private BinaryKernel kernel;
	private IImageChannel result;

	/**
	 * Constructor that initializes initial configuration for Grayscale Closing
	 *
	 * @param input Image Channel that will go through the process
	 * @param kernel Kernel of closing operation
	 */
	public GrayscaleClosing(IImageChannel input, BinaryKernel kernel) {
		this.input = input;
		this.kernel = kernel;
	}

	@Override
	public IImageChannel apply() {
		// Closing is dilation followed by erosion, and swapping these two lines gives opening.
		// Only the kernel border is passed on, so no other kernel data affects the result.
		result = new FastGrayscaleDilation(input, kernel.getKernelBorder()).apply();
		result =  new FastGrayscaleErosion(result, kernel.getKernelBorder()).apply();

		return getResult();
	}

	/**
	 *
	 * Method allowing for setting new input channel
	 *
	 * @param channel input channel
	 */
	public void setChannel(IImageChannel channel) {
		this.input = channel;
	}

	/**
	 *
	 * @return Returns result channel of current Grayscale Closing operation.
	 */
	public IImageChannel getResult() {
		// Null until apply has run. setChannel does not clear it.
		return this.result;
	}
}
