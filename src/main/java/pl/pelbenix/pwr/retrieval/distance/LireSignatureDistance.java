/*
 * Compares two images by the LIRE feature objects already stored in each image's external
 * signatures. The constructor's feature instance is used only for its class name, which serves as
 * the lookup key. The first image's stored feature computes the distance to the second's. If
 * either image lacks the feature, the result is null.
 */
package pl.pelbenix.pwr.retrieval.distance;

import net.semanticmetadata.lire.imageanalysis.LireFeature;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.image.basic.ImageSignature;

public class LireSignatureDistance implements
		IOperator2P<Double, ImageSignature, ImageSignature> {

	private LireFeature lireFeature;

	public LireSignatureDistance(LireFeature lireFeature) {
		this.lireFeature = lireFeature;
	}

	@Override
	public Double apply(ImageSignature im1, ImageSignature im2) {
		LireFeature im1Feature = (LireFeature) im1
				.getExternalSignature(lireFeature.getClass().getName());

		LireFeature im2Feature = (LireFeature) im2
				.getExternalSignature(lireFeature.getClass().getName());

		if (im1Feature != null && im2Feature != null) {
			return new Double(im1Feature.getDistance(im2Feature));
		} else {
			return null;
		}
	}
}
