/*
 * Compares two image signatures by adding up a vector distance over every pairing of local feature
 * vectors from one named feature set. Comparing m vectors against n vectors makes m times n
 * distance calls.
 */
package pl.pelbenix.pwr.retrieval.distance.local;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.image.basic.ImageSignature;

public class AggregatedLocalSignatureDistance implements IOperator2P<Double, ImageSignature, ImageSignature> {

	private IDoubleOperator2P<float[], float[]> distanceMeasure;
	private String featureSet;

	public AggregatedLocalSignatureDistance(IDoubleOperator2P<float[], float[]> distanceMeasure, String featureSet){
		this.distanceMeasure = distanceMeasure;
		this.featureSet = featureSet;		
	}

	@Override
	public Double apply(ImageSignature im1, ImageSignature im2) {
		IFeatureVectorSet vectors1 = im1.getLocalSignature(featureSet);			
		IFeatureVectorSet vectors2 = im2.getLocalSignature(featureSet);
		
		// If either image lacks the feature set, the result is null rather than a number, so
		// callers must handle a null Double.
		if ((vectors1 == null) || (vectors2 == null))
			return null;
		
		double distance = 0;

		for (int i = 0; i < vectors1.size(); i++) {
			float[] vector1 = vectors1.get(i);

			for (int j = 0; j < vectors2.size(); j++) {
				float[] vector2 = vectors2.get(j);
			
				// Every pair is added, not just the nearest ones; for example, two vectors against
				// three adds six distances.
				distance += distanceMeasure.applyDouble(vector1, vector2);
			}
		}
		
		return distance;
	}

}
