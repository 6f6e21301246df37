/*
 * Pairs an input channel with a BinaryKernel. apply allocates a zero-filled channel of the input's
 * size and walks the pixels that lie at least the kernel border away from every edge.
 */
package pl.pelbenix.pwr.imagechannel.morphology;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

public class BinaryDilation implements IOperator<IImageChannel> {
	private static final long serialVersionUID = 5031503960427312608L;
	private IImageChannel input;
	private BinaryKernel kernel;
	
	public BinaryDilation(IImageChannel input, BinaryKernel kernel) {
		this.input = input;
		this.kernel = kernel;
	}
	
	@Override
	public IImageChannel apply() {
		IImageChannel result = new ImageChannel(input.getXSize(), input.getYSize());
		// A kernel built with half-width 1 is 3 wide with border 1, so x runs from 1 to width - 2.
		int border = kernel.getKernelBorder();
		int x, y;
		
		for (x=border;x<this.input.getXSize()-border;x++) {
			for (y=border;y<this.input.getYSize()-border;y++) {
				
			}
		}
		
		return result;
	}
}
