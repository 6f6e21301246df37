package pl.pelbenix.pwr.imagechannel.shapeanalysis.tortuosity;

import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.skeletonization.BranchDetector;
import pl.pelbenix.pwr.imagechannel.skeletonization.TerminationDetector;
import pl.pelbenix.pwr.roi.IROI;
import pl.pelbenix.pwr.vector.distance.EuclideanDistance;
import pl.pelbenix.pwr.vector.distance.IDistance;

/**
 * 
 * The vessel tortuosity index formed as the overall vessel length divided by the distance between its ends, 
 * wherein the shortest path between the ends makes a straight line.
 * 1 –no curvature, non-tortuous vessel; the higher the tortuosity index, the more tortuous
 * the vessel is.
 * 
 *
 */
public class DistanceMetricTortuosity implements IOperator<Float>{

	private IImageChannel channel;
	private IROI curve;
	private IDistance distance = new EuclideanDistance();

	public DistanceMetricTortuosity(IImageChannel channel, IROI curve) {
		this.curve = curve;
		this.channel = channel;
	}
	
	/**
	 * Counts pixels, so a diagonal step adds 1, the same as a straight one.
	 */
	private float vesselLength(){
		List<int[]> coords = this.curve.getROICoordinates();
		return coords.size();
	}
	
	private float euclidLength(){
		TerminationDetector d = new TerminationDetector();
		IROI r = d.apply(this.curve, this.channel);
		List<int[]> c = r.getROICoordinates();

		// Returns -1 unless exactly two end points are found. TerminationDetector skips border
		// pixels, so a vessel ending on the image border also gives -1.
		if(c.size() != 2){
			return -1;
		}
		
		int[] t1 = c.get(0);
		int[] t2 = c.get(1);
		
		return distance.dist(new float[]{t1[0], t1[1]}, new float[]{t2[0], t2[1]});		
	}
	
	/**
	 * If the vessel has bifurcation point then return 0
	 * only not bifurcated can be tortuosted
	 */
	@Override
	public Float apply() {
		// The branch check runs first, so a branched vessel returns 0 before any length is
		// computed.
		BranchDetector bdetector = new BranchDetector();
		IROI res = bdetector.apply(curve, channel);
		
		if(res.getROICoordinates().size() > 0)
			return 0.f;
		
		float vl = vesselLength();
		float el = euclidLength();
		
		if(el == -1){
			return 0.f;
		}
		
		// Example: a 10-pixel horizontal line has ends 9 apart, giving 10 / 9 ≈ 1.11.
		return vl / el;
	}

}
