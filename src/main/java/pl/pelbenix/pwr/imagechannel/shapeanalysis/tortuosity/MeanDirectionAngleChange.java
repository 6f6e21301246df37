package pl.pelbenix.pwr.imagechannel.shapeanalysis.tortuosity;

import java.util.List;

import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.shapeanalysis.ExtractPathControlPoints;
import pl.pelbenix.pwr.imagechannel.shapeanalysis.PathLengthEstimator;
import pl.pelbenix.pwr.imagechannel.skeletonization.BranchDetector;
import pl.pelbenix.pwr.roi.IROI;
import pl.pelbenix.pwr.vector.NormalizeVector;
import pl.pelbenix.pwr.vector.VectorDotProduct;

/**
 * The absolute direction angle change along the vessel, whereby the angle 
 * θ(Pi) at Pi is formed by two vectors, PiPi−k and PiPi+k , where k is a nonzero 
 * integer used to choose the specific points preceding Pi and following it (k <n). 
 * Typically, the value k is equated to about one-third or one-fourth of the average 
 * path length to smooth high frequency fluctuations. The index averages the absolute 
 * angle changes along the course of the selected vessel.
 * 
 *
 */
public class MeanDirectionAngleChange {
	
	private IROI vesselSkeleton;
	private IImageChannel thinnedVessel;
	/**
	 * Spacing passed to ExtractPathControlPoints; it also sets the 2*step offset in apply. The
	 * default is 10.
	 */
	private double step;
	private IROI filteredCoords;

	public MeanDirectionAngleChange(IROI vesselSkeleton, IImageChannel thinnedVessel){
		this(vesselSkeleton, thinnedVessel, 10);
	}
	
	public MeanDirectionAngleChange(IROI vesselSkeleton, IImageChannel thinnedVessel, double step){
		this.vesselSkeleton = vesselSkeleton;
		this.thinnedVessel = thinnedVessel;
		this.step = step;
	}

	private double vectorArccos(double[] dFirst, double[] dSecond) {
		// clamp to 1 so rounding errors don't make acos return NaN
		double dot = Math.min(VectorDotProduct.apply(dFirst, dSecond), 1);
		
		System.out.println("Dot   :"+dot);
		
		return Math.acos(dot); 
	}
	
	/**
	 * Sums the unsigned turn angle at every interior point, in radians: 0 for going straight, up
	 * to π for a reversal. Left and right turns add up rather than cancel. Fewer than three points
	 * give 0.
	 */
	private double angleChange(List<int[]> coords){
		
		double sum = 0;
		System.out.println("Coords: " + coords + " Size:" + coords.size() );
		int[] beforeAngle;
		int[] currentAngle;
		int[] nextAngle;
		double[] vectorFirst;
		double[] vecotrSecond;
		double arccos;
		for(int index = 1; index < coords.size() - 1/*next angle is used*/; index++){
			beforeAngle = coords.get(index - 1);
			currentAngle = coords.get(index);
			nextAngle = coords.get(index + 1);

			vectorFirst = new double[]{currentAngle[0]-beforeAngle[0], currentAngle[1]-beforeAngle[1]};
			vecotrSecond = new double[]{nextAngle[0]-currentAngle[0], nextAngle[1]-currentAngle[1]};
			vectorFirst = NormalizeVector.normalize(vectorFirst);
			vecotrSecond = NormalizeVector.normalize(vecotrSecond);
			System.out.println(	"First: " +(float)vectorFirst[0]+", "+(float)vectorFirst[1] +
								" Second: " + (float)vecotrSecond[0]+", "+(float)vecotrSecond[1]);

			arccos = vectorArccos(vectorFirst, vecotrSecond);
			
			System.out.println("Arccos: " + arccos);
			
			sum += arccos;
		}

		System.out.println("Sum : " + sum);
		return sum;
	}
	
	public float apply(){
		// if this vessel has one or more branch points it is not taken into consideration
		BranchDetector detector = new BranchDetector();
		IROI r = detector.apply(vesselSkeleton, thinnedVessel);
		
		if(r.getROICoordinates().size() > 0)
			return 0.f;
		
		
		ExtractPathControlPoints m = new ExtractPathControlPoints(vesselSkeleton, thinnedVessel, step);
		filteredCoords = m.apply();
		if(filteredCoords == null)
			return 0.f;
		
		PathLengthEstimator e = new PathLengthEstimator(filteredCoords);
		float length = e.apply();
		
		double sum = angleChange(filteredCoords.getROICoordinates());
		
		// Guards the divisor below: length must exceed 2*step, otherwise 0 is returned. Example:
		// step 10, length 50 and sum 1.5 give 1.5 / 30 = 0.05.
		if(length <= 2*step)
			return 0.f;
		
		double c = 1d/(length - 2*step);
		
		return (float) ( sum *  c );
	}
	
	/**
	 * Control points from the last apply that reached extraction. This is null before that, or
	 * when extraction returned null. It keeps the previous value when apply stops at the branch
	 * check.
	 */
	public IROI getFilteredCoords(){
		return filteredCoords;
	}
}
