package pl.pelbenix.pwr.imagechannel.morphology;

import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.roi.ROIToChannel;
import pl.pelbenix.pwr.roi.IROI;

/**
 * Implementation of ROI Binary Thinning algorithm
 * (Algorithm for image thinning)
 *
 *
 */
public class ROIBinaryThinning implements IOperator<IImageChannel>{

	private IROI roi;
	/**
	 * Holds the ROI's own coordinate arrays, not copies. It is cleared at the start of each
	 * sub-iteration.
	 */
	private List<int[]> deletionPoints; // point location of points which will be deleted in this work

	private IImageChannel result;

	// Each pass runs two sub-iterations: pixels fulfilling all conditions are collected first
	// and removed afterwards. Passes are repeated until neither sub-iteration deletes a pixel.
	// The ROI is not changed; deleted pixels are set to 0 in a new image channel.

	// Binary Thinning
	private static float THRESHOLD = 0.5f; // used for binary image

	/**
	 * Constructor that initializes initial configuration for ROI Binary Thinning operation.
	 *
	 * @param roi Region of interesting, which will go through the process
	 */
	public ROIBinaryThinning(IROI roi) {
		this.roi = roi;
		System.out.println("ROIBinaryThinning on "+ roi);
	}

	/**
	 * Makes decision if pixel for S should be counted.
	 *
	 * @param p8 table of every calculated pixel
	 * @param i index of pixel
	 * @param j index of next pixel
	 */
	private boolean makeDecissionOnPairForS(int [] p8, int i, int j){
		// Counts one 0 to 1 step when walking the neighbours clockwise from P_i to P_j.
		if((p8[i] == 0) && (p8[j] == 1)){
			return true;
		}
		return false;
	}
	/**
	 * Calculates amount of pairs with at first a pixel labeled by 0 and then one labeled by 1 taken from clockwise read ordered set of points P2 to P9
	 *
	 * @param p8 table of every calculated pixel
	 */
	private int calculateS(int [] p8){
		// Walks P2..P9 clockwise and wraps from P9 back to P2. Example: P2 = 1 with all others 0
		// gives S = 1, since only the P9 to P2 step counts.
		int S = 0; // amount of pairs
		if(makeDecissionOnPairForS(p8,2,3)) S++;
		if(makeDecissionOnPairForS(p8,3,4)) S++;
		if(makeDecissionOnPairForS(p8,4,5)) S++;
		if(makeDecissionOnPairForS(p8,5,6)) S++;
		if(makeDecissionOnPairForS(p8,6,7)) S++;
		if(makeDecissionOnPairForS(p8,7,8)) S++;
		if(makeDecissionOnPairForS(p8,8,9)) S++;
		if(makeDecissionOnPairForS(p8,9,2)) S++;
		return S;
	}

	/**
	 * Makes decision if pixel for S(B(P1)) is equal to 1
	 *
	 * @param step if is step 1 makes conditions for step 1, if step 2 makes conditions for step 2
	 * @param S amount of pairs with at first a pixel labeled by 0 and then one labeled by 1
	 * @param p8 table of every calculated pixel
	 */
	private boolean makeDecissionForS(int step, int S, int p8[]){
		if(S == 1){
			// Step 1 needs one of P2, P4, P6 and one of P4, P6, P8 to be background. Step 2 needs
			// one of P2, P4, P8 and one of P2, P6, P8. Alternating the two keeps thinning from
			// wearing away one side only.
			if (step == 1){
				if(((p8 [ 2 ] * p8 [ 4 ] * p8 [ 6 ]) == 0) && ((p8 [ 4 ] * p8 [ 6 ] * p8 [ 8 ]) == 0)){
					return true;
				}
			}
			else{
				if(((p8 [ 2 ] * p8 [ 4 ] * p8 [ 8 ]) == 0) && ((p8 [ 2 ] * p8 [ 6 ] * p8 [ 8 ]) == 0)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Makes decision if pixel for N(B(P1)) is equal between 2 and 6
	 *
	 * @param p8 table of every calculated pixel
	 */
	private boolean makeDecissionForN(int [] p8){
		int N = p8[2]+p8[3]+p8[4]+p8[5]+p8[6]+p8[7]+p8[8]+p8[9];
		// Fewer than 2 foreground neighbours keeps line ends, and more than 6 keeps pixels inside
		// a solid area.
		if( (N >= 2) && ( N <= 6)){
			return true;
		}

		return false;
	}

	/**
	 * Makes decision if at least one neighbour of pixel is labeled by 0
	 *
	 * @param p8 table of every calculated pixel
	 */
	private boolean makeDecissionForP(int [] p8){
		if((p8[2] != 0) && (p8[3] != 0) && (p8[4] != 0) && (p8[5] != 0) && (p8[6] != 0) && (p8[7] != 0) && (p8[8] != 0) && (p8[9] != 0) ){
			return false;
		}
		return true;
	}

	/**
	 * Checks if pixel is white or black according to Threshold
	 *
	 * @param x x coordinate of point
	 * @param y y coordinate of point
	 */
	private int checkThresholdForPixelDelta(int x, int y){
		// Reads the channel being thinned, so deletions from earlier sub-iterations count. The
		// 0.0f written on deletion always reads as 0.
		return result.getValue(x,y) <= THRESHOLD? 0 : 1 ;
	}

	/**
	 * Makes decision if pixel for every described condition is true or false
	 *
	 * @param step if is step 1 makes conditions for step 1, if step 2 makes conditions for step 2
	 * @param x x coordinate of point
	 * @param y y coordinate of point
	 * @param p8 table of every calculated pixel
	 */
	private boolean makeDecissionForPixel(int step, int x, int y, int [] p8){
		int S; // Amount of pairs with at first a pixel labeled by 0 and then one labeled by 1
		// Only foreground pixels are candidates. Neighbours go to p8[2..9] so indexes match the P
		// names, with P2 at y-1, P4 at x+1, P6 at y+1 and P8 at x-1, in clockwise order.
		if(result.getValue(x,y) > THRESHOLD){ // conditions on P
			// Take into account neighbours P2..P9, labeled 0 at or below threshold and 1 above it
			p8[2] = checkThresholdForPixelDelta(x,y-1);
			p8[3] = checkThresholdForPixelDelta(x+1,y-1);
			p8[4] = checkThresholdForPixelDelta(x+1,y);
			p8[5] = checkThresholdForPixelDelta(x+1,y+1);
			p8[6] = checkThresholdForPixelDelta(x,y+1);
			p8[7] = checkThresholdForPixelDelta(x-1,y+1);
			p8[8] = checkThresholdForPixelDelta(x-1,y);
			p8[9] = checkThresholdForPixelDelta(x-1,y-1);

			// condition 1, 6
			if(makeDecissionForP(p8) && makeDecissionForN(p8)){
				// condition 2
				S = calculateS(p8);
				// condition 3, 4
				return makeDecissionForS(step, S, p8);
			}
		}
		return false;
	}

	/**
	 * If is possible deletes pixel for every described condition is true or false
	 *
	 * @param step if is step 1 makes conditions for step 1, if step 2 makes conditions for step 2
	 * @param p8 table of every calculated pixel
	 */
	private boolean checkImageForDeletion(int step, int [] p8){
		deletionPoints.clear();

		// Only ROI pixels are ever tested or deleted.
		List<int[]> coords = roi.getROICoordinates();

		// choose pixels which should be deteled
		for(int [] coord: coords) {
			// roi coordinates at the border line are skipped
			if(coord[0] > 0 && coord[1] > 0 && coord[0] < result.getXSize()-1 && coord[1] < result.getYSize()-1) {
				// Border pixels are skipped, so all eight neighbour reads stay inside the channel.
				if(makeDecissionForPixel(step, coord[0], coord[1], p8)) {
						deletionPoints.add(coord);
				}
			}
		}

		// prepared results, delete pointed pixels
		for(int [] coord: deletionPoints){
			// Deletion waits until every candidate is chosen. Deleting inside the first loop would
			// change the neighbours of pixels still to be tested and make the result depend on ROI
			// coordinate order.
			result.setValue(coord[0], coord[1], 0.0f);
		}

		// if at least one pixel was deleted sent signal to repeat deleting operation
		if(deletionPoints.size() > 0){
			return true;
		}
		return false;
	}

	@Override
	public IImageChannel apply() {
		// Thinning works on a new channel built from the ROI. The ROI itself is never changed.
		result = new ROIToChannel(roi).apply();
		deletionPoints = new ArrayList<int[]>();
		boolean repeat = true; // tells if operation should be repeated
		// Size 10 so P2..P9 can be used directly as indexes. The same array is reused for every
		// pixel check.
		int [] p8 = new int[10];

		// Ends because each repeated pass deletes at least one foreground pixel, deleted pixels
		// are never set back, and the ROI is finite. Step 2 runs even when step 1 deleted nothing.
		while(repeat) { // tells if operation should be repeated
			// step 1
			boolean deleted1 = checkImageForDeletion(1,p8); // if there was something for delete and delete was done deleted is true

			// step 2
			boolean deleted2 = checkImageForDeletion(2,p8); // if there was something for delete and delete was done deleted is true

			// if neither step deleted a pixel, operation can be stopped
			if(deleted1||deleted2) {
				repeat = true;
			}
			else {
				repeat = false;
			}
		}
		return result;
	}

}
