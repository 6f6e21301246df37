package pl.pelbenix.pwr.imagechannel.morphology;

import java.util.ArrayList;
import java.util.List;

/**
 * Binary kernel for morphological operations, like Dilation and Erosion, but not for grayscale operations.
 * The given size is the half-width; the kernel is (size*2)+1 cells wide, so always odd.
 */

public class BinaryKernel {
	public static enum State {
		Any,
		Foreground,
		Background
	};
	
	/**
	 * Cells are null until fill or set is called. Null is not Any, so getKernelCoords returns
	 * unset cells too.
	 */
	private State[][] kernel;
	private int size;
	
	public BinaryKernel(int size) {
		// A half-width of 2 gives a 5x5 grid, and getKernelBorder then returns 5/2 = 2.
		this.size = (size*2)+1;
		this.kernel = new State[this.size][this.size];
	}
	
	public List<int[]> getKernelCoords() {
		int kernelBorder = getKernelBorder();
		List<int[]> kernelCoords = new ArrayList<int[]>();
		
		for (int x=0;x<this.size;x++) {
			for (int y=0;y<this.size;y++) {
				if (this.kernel[x][y] != State.Any) {
					kernelCoords.add(new int[] { x-kernelBorder, y-kernelBorder });
				}
			}
		}
		
		return kernelCoords;
	}
	
	public void fill(State value) {
		for (int x=0;x<this.size;x++) {
			for (int y=0;y<this.size;y++) {
				this.kernel[x][y] = value;
			}
		}
	}
	
	/**
	 * Takes grid indices 0..size-1, not offsets from the centre.
	 */
	public void set(int x, int y, State value) {
		this.kernel[x][y] = value;
	}
	
	public State get(int x, int y) {
		return this.kernel[x][y];
	}
	
	public int getKernelBorder() {
		return this.size/2;
	}
	
	@Override
	public String toString() {
		return new StringBuilder().append("BinaryKernel[").append(this.size).append("]").toString();
	}
}
