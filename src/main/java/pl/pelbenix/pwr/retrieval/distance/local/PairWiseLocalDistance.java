/*
 * Compares two image signatures by pairing local feature vectors position by position within one
 * named feature set and adding up the distances of the aligned pairs. Vectors at the same index
 * are treated as matching, so the order within each set changes the result.
 */
package pl.pelbenix.pwr.retrieval.distance.local;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.image.basic.ImageSignature;

public class PairWiseLocalDistance implements IOperator2P<Double, ImageSignature, ImageSignature> {

	private IDoubleOperator2P<float[], float[]> distanceMeasure;
	private String featureSet;

	public PairWiseLocalDistance(IDoubleOperator2P<float[], float[]> distanceMeasure, String featureSet){
		this.distanceMeasure = distanceMeasure;
		this.featureSet = featureSet;		
	}

	@Override
	public Double apply(ImageSignature image1, ImageSignature image2) {
		IFeatureVectorSet vectors1 = image1.getLocalSignature(featureSet);			
		IFeatureVectorSet vectors2 = image2.getLocalSignature(featureSet);
		
		// Sets of different sizes cannot be aligned index by index, so they give null just like a
		// missing set, while two empty sets give 0.0.
		if ((vectors1 == null) || (vectors2 == null) || (vectors1.size() != vectors2.size()))
			return null;
		
		double totalDistance = 0;
		
		for (int i = 0; i < vectors1.size(); i++){
			float[] vector1 = vectors1.get(i);
			float[] vector2 = vectors2.get(i);
			
			// With three vectors per set this adds d(a0,b0)+d(a1,b1)+d(a2,b2), which is three
			// calls rather than nine.
			double value = this.distanceMeasure.applyDouble(vector1, vector2);
			totalDistance += value;
		}
		
		return totalDistance;		
	}

	public String toString(){
		return new StringBuilder("PairWiseLocalDistance(")
			.append(distanceMeasure.toString())
			.append(")").toString();
	}
}
