/*
 * Thins a thresholded mask to a one-pixel-wide skeleton and returns the input's original values at
 * the surviving pixels. apply builds a boolean mask, then repeats two deletion subiterations until
 * neither removes a pixel. Each subiteration marks pixels through makeDecissionForPixel, which
 * fills the shared neighbour array p and applies the count, transition and step-specific tests,
 * then clears every marked pixel at once.
 */
package dokumenty;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

public class SzybkiSzkieletTest implements IOperator<IImageChannel>
{
	private static final long serialVersionUID = -4016066669227307063L;
	private IImageChannel input;
	private float threshold;
	private int xSize, ySize;
	private boolean[][] deletionData;
	private boolean[][] skeletonData;

	/**
	 * Argument: segmentation mask and threshold for input data points.
	 */
	
	public SzybkiSzkieletTest(IImageChannel input)
	{
		// Values strictly greater than 0.5 become foreground.
		this(input, 0.5f);
	}

	public SzybkiSzkieletTest(IImageChannel input, float threshold) {
		this.input = input;
		this.threshold = threshold;
		xSize = this.input.getXSize();
		ySize = this.input.getYSize();
	}

	private boolean makeDecissionOnPairForS(int[] p, int i, int j) {
		if(p[i] == 0 && p[j] == 1)
			return true;
		else
			return false;
	}

	/**
	 * Counts 0-to-1 changes walking clockwise round p2..p9 and back to p2; for example, only p3
	 * and p4 set gives one change (p2 to p3), so S is 1.
	 */
	private int calculateS(int[] p) {
		int S = 0;
		if(makeDecissionOnPairForS(p, 2, 3)) S++;
		if(makeDecissionOnPairForS(p, 3, 4)) S++;
		if(makeDecissionOnPairForS(p, 4, 5)) S++;
		if(makeDecissionOnPairForS(p, 5, 6)) S++;
		if(makeDecissionOnPairForS(p, 6, 7)) S++;
		if(makeDecissionOnPairForS(p, 7, 8)) S++;
		if(makeDecissionOnPairForS(p, 8, 9)) S++;
		if(makeDecissionOnPairForS(p, 9, 2)) S++;
		return S;
	}

	/**
	 * Deletion needs exactly one transition; step 1 also needs a background pixel among p2, p4, p6
	 * and among p4, p6, p8, and step 2 among p2, p4, p8 and among p2, p6, p8.
	 */
	private boolean makeDecissionForS(int step, int S, int[] p) {
		if(S==1) {
			if(step == 1) {
				if(p[2]*p[4]*p[6] == 0 && p[4]*p[6]*p[8] == 0)
					return true;
			} else {
				if(p[2]*p[4]*p[8] == 0 && p[2]*p[6]*p[8] == 0)
					return true;
			}
		}
		return false;
	}

	private boolean makeDecissionForN(int[] p) {
		// Requiring 2 to 6 set neighbours keeps line ends (N is 1) and isolated pixels (N is 0).
		int N = p[2]+p[3]+p[4]+p[5]+p[6]+p[7]+p[8]+p[9];
		if(N>=2 && N<=6)
			return true;
		else
			return false;
	}

	private boolean makeDecissionForP(int[] p) {
		if(p[2] != 0 && p[3] != 0 && p[4] != 0 && p[5] != 0 && p[6] != 0 && p[7] != 0 && p[8] != 0 && p[9] != 0)
			return false;
		else
			return true;
	}

	private boolean makeDecissionForPixel(int step, int x, int y, int[] p) {
		// Neighbours are stored clockwise from p2 directly above (y-1), so p4 is to the right and
		// p8 to the left.
		if(skeletonData[x][y]){
			p[2] = skeletonData[x][y-1] ? 1 : 0;
			p[3] = skeletonData[x+1][y-1] ? 1 : 0;
			p[4] = skeletonData[x+1][y] ? 1 : 0;
			p[5] = skeletonData[x+1][y+1] ? 1 : 0;
			p[6] = skeletonData[x][y+1] ? 1 : 0;
			p[7] = skeletonData[x-1][y+1] ? 1 : 0;
			p[8] = skeletonData[x-1][y] ? 1 : 0;
			p[9] = skeletonData[x-1][y-1] ? 1 : 0;
			if(makeDecissionForP(p))
				if(makeDecissionForN(p)){
					int S = calculateS(p);
					return makeDecissionForS(step, S, p);
				}
		}
		return false;
	}

	private boolean checkImageForDeletion(int step, int[] p) {
		boolean repetition = false;
		// Starting at 1 and stopping one short of each size keeps every neighbour index in range,
		// so border pixels are never deleted.
		for(int x = 1; x < xSize - 1; x++) {
			for(int y = 1; y < ySize - 1; y++) {
				if(makeDecissionForPixel(step, x, y, p)){
					repetition = true;
					deletionData[x][y] = true;
				}
			}
		}
		// Deletions are applied only after the full scan, so every decision in one subiteration
		// sees the same image.
		if(repetition) {
			for(int x = 1; x < xSize - 1; x++) {
				for(int y = 1; y < ySize - 1; y++) {
					if(deletionData[x][y]) {
						skeletonData[x][y] = false;
					}
				}
			}
		}
		return repetition;
	}

	/* (non-Javadoc)
	 * @see pl.pelbenix.pwr.IOperator#apply()
	 */
	@Override
	public IImageChannel apply()
	{
		deletionData = new boolean[xSize][ySize];
		skeletonData = new boolean[xSize][ySize];

		for (int x = 0; x < xSize; x++) {
			for (int y = 0; y < ySize; y++) {				
				if (input.getValue(x, y) > threshold)
					skeletonData[x][y] = true;
			}
		}

		boolean continue1, continue2;
		int[] p = new int[10];

		// Both subiterations run on every pass, and the loop stops once a pass deletes nothing.
		do {
			continue1 = checkImageForDeletion(1, p);
			continue2 = checkImageForDeletion(2, p);
		} while(continue1 || continue2);

		//Image, data is empty by default
		IImageChannel result = new ImageChannel(input.getSize());

		for (int x = 0; x < xSize; x++) {
			for (int y = 0; y < ySize; y++) {				
				// Only surviving pixels are copied; all others keep the new channel's default.
				if (skeletonData[x][y])
					result.setValue(x, y, input.getValue(x, y));
			}
		}
		return result;
	}
}
