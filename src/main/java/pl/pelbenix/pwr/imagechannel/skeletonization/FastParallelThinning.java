package pl.pelbenix.pwr.imagechannel.skeletonization;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.basic.CopyChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

/**
 * Class for FastParallelThinning. The class implements a two-subiteration parallel thinning algorithm
 * 
 * 
 */
public class FastParallelThinning implements IOperator<IImageChannel> {
	private static final long serialVersionUID = -4016066669227307063L;
	private IImageChannel input;
	private float threshold;
	private IImageChannel deletion;
	private IImageChannel result;

	/**
	 * Creates new object
	 * 
	 * @param input
	 *            Input image
	 */
	public FastParallelThinning(IImageChannel input) {
		this(input, 0.5f);
	}

	/**
	 * Creates new object
	 * 
	 * @param input
	 *            Input image
	 * @param threshold
	 *            Threshold value (0-1)
	 */
	public FastParallelThinning(IImageChannel input, float threshold) {
		this.input = input;
		this.threshold = threshold;
	}

	/**
	 * True for a 0 followed by a 1, one step of the clockwise walk.
	 */
	private boolean makeDecissionOnPairForS(int[] p, int i, int j) {
		if (p[i] == 0 && p[j] == 1)
			return true;
		return false;
	}
	
    /// counts how many changes occurs on ordered coordinates P2 - P3 - P4 - P5 - P6 - P7 - P8 - P9,
    /// clockwise consistently
	private int calculateS(int[] p){
		int S = 0;
		
		if(makeDecissionOnPairForS(p, 2, 3))
			S++;
		if(makeDecissionOnPairForS(p, 3, 4))
			S++;
		if(makeDecissionOnPairForS(p, 4, 5))
			S++;
		if(makeDecissionOnPairForS(p, 5, 6))
			S++;
		if(makeDecissionOnPairForS(p, 6, 7))
			S++;
		if(makeDecissionOnPairForS(p, 7, 8))
			S++;
		if(makeDecissionOnPairForS(p, 8, 9))
			S++;
		// Closes the ring back to p2. p[0] and p[1] are never read.
		if(makeDecissionOnPairForS(p, 9, 2))
			S++;
		
		return S;
	}

	/**
	 * Step 1 needs at least one of p2, p4, p6 and at least one of p4, p6, p8 to be 0. Step 2 uses
	 * p2, p4, p8 and p2, p6, p8 instead.
	 */
	private boolean makeDecissionForS(int step, int S, int[] p){
		if(S == 1){
            //determines whether the central pixel is a unit-width line, fork or a corner of a line,
            //if so then mark it for deletion 
			if(step == 1){
				if(p[2] * p[4] * p[6] == 0)
					if(p[4] * p[6] * p[8] == 0)
						return true;
			}
			else{
				if(p[2] * p[4] * p[8] == 0)
					if(p[2] * p[6] * p[8] == 0)
						return true;
			}
		}
		return false;
	}
	
	private boolean makeDecissionForN(int[] p) {
		int N = p[2] + p[3] + p[4] + p[5]
	          + p[6] + p[7] + p[8] + p[9];
		// Fewer than 2 neighbours keeps end points and isolated pixels. More than 6 keeps pixels
		// deep inside the shape.
		if(N >= 2 && N <= 6)
			return true;
		return false;
	}
	
	private boolean makeDecissionForP(int[] p){
		if(p[2] != 0)
			if(p[3] != 0)
				if(p[4] != 0)
					if(p[5] != 0)
						if(p[6] != 0)
							if(p[7] != 0)
								if(p[8] != 0)
									if(p[9] != 0)
										return false;
		return true;
	}
	
	private int checkThresholdForPixelDelta(int x, int y){
		// Foreground means strictly above threshold, so a value equal to it counts as background.
		if(result.getValue(x, y) <= threshold)
			return 0;
		else
			return 1;
	}
	
	private boolean makeDecissionForPixel(int step, int x, int y, int[] p){
		if(result.getValue(x, y) <= threshold)
			return false;
	
        //followed from result.x(i, j) a position, p2 ... p9 image is examined:
        //  p9 p2 p3
        //  p8 p1 p4
        //  p7 p6 p5
		p[2] = checkThresholdForPixelDelta(x, y - 1);
		p[3] = checkThresholdForPixelDelta(x + 1, y - 1);
		p[4] = checkThresholdForPixelDelta(x + 1, y);
		p[5] = checkThresholdForPixelDelta(x + 1, y + 1);
		p[6] = checkThresholdForPixelDelta(x, y + 1);
		p[7] = checkThresholdForPixelDelta(x - 1, y + 1);
		p[8] = checkThresholdForPixelDelta(x - 1, y);
		p[9] = checkThresholdForPixelDelta(x - 1, y - 1);
		
		if(makeDecissionForP(p) == false || makeDecissionForN(p) == false)
			return false;
		
		int S = calculateS(p);

		return makeDecissionForS(step, S, p);
	}
	
	private boolean checkImageForDeletion(int step, int p[]){
		boolean changes = false;
		
		// Border rows and columns are never examined, so neighbour reads stay in range and border
		// pixels are never removed.
		for (int i = 1; i < result.getXSize() - 1; i++){
			for (int j = 1; j < result.getYSize() - 1; j++){
				if(makeDecissionForPixel(step, i, j, p)){
					changes = true;
					deletion.setValue(i, j, 1.0f);
				}
			}
		}
		
		// Deletions are applied only after the whole scan, so every decision in one subiteration
		// sees the same image and the result does not depend on scan order.
		if(changes)
		{
			for (int i = 1; i < result.getXSize() - 1; i++){
				for (int j = 1; j < result.getYSize() - 1; j++){
					// Marks are never reset. Older marks point at pixels already 0, so clearing
					// them again changes nothing.
					if(deletion.getValue(i, j) == 1.0f){
						result.setValue(i, j, 0.0f);
					}
				}
			}				
		}
		
		return changes;
	}

	/**
	 * Process image
	 */
	public IImageChannel apply() {
		result = new ImageChannel(input.getSize());
		deletion = new ImageChannel(input.getSize());
		
		result = new CopyChannel(result, input).apply();
		int p[] = new int[10];
		boolean change = true;
		
		// Stops only when a full pass of both subiterations removes no pixel.
		while(change){
			change = false;
			boolean negChange = checkImageForDeletion(1, p);
			boolean posChange = checkImageForDeletion(2, p);
			change = negChange || posChange;
		}
		
		return result;
	}
}
