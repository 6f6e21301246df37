/*
 * Applies a set-to-set distance measure to the local feature vector sets stored under one name in
 * two images. It yields null when either set is missing. Its string form is the measure's own,
 * which DistanceFileCache uses when naming its cache file.
 */
package pl.pelbenix.pwr.retrieval.distance;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.image.basic.ImageSignature;

public class LocalSignatureDistance implements
		IOperator2P<Double, ImageSignature, ImageSignature> {

	private String featureSet;

	private IDoubleOperator2P<IFeatureVectorSet, IFeatureVectorSet> distanceMeasure;

	public LocalSignatureDistance(
			IDoubleOperator2P<IFeatureVectorSet, IFeatureVectorSet> distanceMeasure,
			String featureSet) {
		this.distanceMeasure = distanceMeasure;
		this.featureSet = featureSet;
	}

	@Override
	public Double apply(ImageSignature image1, ImageSignature image2) {
		IFeatureVectorSet vectors1 = image1.getLocalSignature(featureSet);
		IFeatureVectorSet vectors2 = image2.getLocalSignature(featureSet);

		if ((vectors1 != null) && (vectors2 != null)) {
			// The measure's boxed apply is used here, unlike the applyDouble call in the global
			// variant.
			return distanceMeasure.apply(vectors1, vectors2);
		} else {
			return null;
		}
	}

	@Override
	public String toString() {
		return this.distanceMeasure.toString();
	}

}
