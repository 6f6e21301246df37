package pl.pelbenix.pwr.imagechannel.morphology;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

/**
 * Algebraic 2-dimensional grayscale erosion implementation using "Classic"
 * algorithm
 *
 *
 */
public class GrayscaleErosion implements IOperator<IImageChannel> {

	private static final long serialVersionUID = -1391210468272361577L;
	private IImageChannel input;
	private BinaryKernel kernel;
	private IImageChannel result;

	/**
	 * Constructor that initializes initial configuration for Grayscale Erosion
	 *
	 * @param input Image Channel that will go through the process
	 * @param kernel Kernel of binary erode operation.
	 */
	public GrayscaleErosion(IImageChannel input, BinaryKernel kernel) {
		this.input = input;
		this.kernel = kernel;

	}

	/**
	 * Determines the minimum value of input channel in the kernel window around given point.
	 *
	 * @param x x value of current point
	 * @param y y value of current point
	 * @param b border value of kernel
	 */
	private float processPixel(int x, int y, int b) {
		// Starting from the channel maximum keeps the result within the channel range. The centre
		// pixel is always in bounds, so at least one value is compared.
		float minimum = input.getMaximumValue();

		for (int sx = -b; sx <= b; sx++) {
			for (int sy = -b; sy <= b; sy++) {

				int pX, pY;
				float value;

				pX = x + sx;
				pY = y + sy;

				// Neighbours outside the channel are skipped, not padded, so with b = 1 an edge
				// pixel that is not a corner compares 6 values instead of 9.
				if (pX < 0 || pY < 0 || pX >= input.getXSize() || pY >= input.getYSize())
					continue;

				value = input.getValue(pX,pY);

				if (value < minimum) {
					minimum = value;
				}
			}
		}
		return minimum;
	}

	@Override
	public IImageChannel apply() {
		int b = kernel.getKernelBorder();
		// Results go to a separate channel, so later windows still read the original input values.
		// Every pixel is written.
		result = new ImageChannel(input.getSize());

		for (int x = 0; x < input.getXSize(); x++) {
			for (int y = 0; y < input.getYSize(); y++) {
				result.setValue(x, y, this.processPixel(x, y, b));
			}
		}
		return this.getResult();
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
	 * @return Returns result channel of current Grayscale Erosion operation
	 */
	public IImageChannel getResult() {
		return this.result;
	}
}
