/*
 * Computes a distance between two images from the global float vector stored under one feature-set
 * name, using the supplied measure. It returns null when either image lacks that vector.
 */
package pl.pelbenix.pwr.retrieval.distance;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.image.basic.ImageSignature;

public class GlobalSignatureDistance implements
		IOperator2P<Double, ImageSignature, ImageSignature> {

	private IDoubleOperator2P<float[], float[]> distanceMeasure;
	private String featureSet;

	public GlobalSignatureDistance(
			IDoubleOperator2P<float[], float[]> distanceMeasure,
			String featureSet) {
		this.distanceMeasure = distanceMeasure;
		this.featureSet = featureSet;
	}

	@Override
	public Double apply(ImageSignature image1, ImageSignature image2) {
		float[] vector1 = image1.getGlobalSignature(featureSet);
		float[] vector2 = image2.getGlobalSignature(featureSet);

		if ((vector1 != null) && (vector2 != null)) {
			return this.distanceMeasure.applyDouble(vector1, vector2);
		}

		return null;
	}
}
