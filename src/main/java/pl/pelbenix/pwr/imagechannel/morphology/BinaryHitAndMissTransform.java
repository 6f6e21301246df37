/*
 * Marks with 1 each pixel whose neighbourhood matches the kernel's Foreground and Background
 * cells, and marks every other pixel with 0. apply fetches the kernel's non-Any offsets once, and
 * evaluatePixel checks them around each pixel.
 */
package pl.pelbenix.pwr.imagechannel.morphology;

import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

public class BinaryHitAndMissTransform implements IOperator<IImageChannel> {
	private static final long serialVersionUID = 6825322993987726624L;
	private IImageChannel input;
	private BinaryKernel kernel;
	
	public BinaryHitAndMissTransform(IImageChannel input, BinaryKernel kernel) {
		this.input = input;
		this.kernel = kernel;
	}
	
	private boolean evaluatePixel(int x, int y, List<int[]> coords) {
		for (int[] coord : coords) {
			// Offsets that fall outside the channel are skipped, so pixels near an edge are judged
			// on fewer cells.
			if (this.input.inRange(x + coord[0], y + coord[1])) {
				// Adding the border turns an offset back into a kernel array index; offset -1 with
				// border 1 reads cell 0. Cells never set are null, are kept by getKernelCoords,
				// and take the else branch like Background.
				if (this.kernel.get(coord[0] + this.kernel.getKernelBorder(), coord[1] + this.kernel.getKernelBorder()) == BinaryKernel.State.Foreground) {
					if (this.input.getValue(x + coord[0], y + coord[1]) == 0) {
						return false;
					}
				}
				else {
					if (this.input.getValue(x + coord[0], y + coord[1]) == 1) {
						return false;
					}
				}
			}
		}
		
		return true;
	}
	
	@Override
	public IImageChannel apply() {
		IImageChannel result = new ImageChannel(this.input.getSize());
		List<int[]> coords = this.kernel.getKernelCoords();
		
		for (int x=0;x<this.input.getXSize();x++) {
			for (int y=0;y<this.input.getYSize();y++) {
				boolean pixel = evaluatePixel(x, y, coords);
				if (pixel) {
					result.setValue(x, y, 1);
				}
				else {
					result.setValue(x, y, 0);
				}
			}
		}
		
		return result;
	}
}
