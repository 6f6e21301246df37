/*
 * Compares two image signatures by applying an IRM distance to their local feature vectors from
 * one named feature set. The IRM distance uses the supplied vector distance and an
 * OptimizationIRMIterator to spread matching weight. The result is null when either image lacks
 * that feature set.
 */
package pl.pelbenix.pwr.retrieval.distance.local;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.image.basic.ImageSignature;
import pl.pelbenix.pwr.retrieval.distance.local.irm.IRMDistance;
import pl.pelbenix.pwr.retrieval.distance.local.mallows.OptimizationIRMIterator;
import pl.pelbenix.pwr.vector.distance.IDistance;

public class MallowsLocalDistance implements IOperator2P<Double, ImageSignature, ImageSignature> {

	private IDistance distanceMeasure;
	private String featureSet;
	
	private IRMDistance irmDistance;

	public MallowsLocalDistance(IDistance distanceMeasure, String featureSet){
		this.distanceMeasure = distanceMeasure;
		this.featureSet = featureSet;
		
		// The IRM distance is built once here and reused by every apply call, and the iterator
		// passed in decides how significance weights are assigned.
		this.irmDistance = new IRMDistance(this.distanceMeasure, new OptimizationIRMIterator());		
	}

	@Override
	public Double apply(ImageSignature image1, ImageSignature image2) {
		IFeatureVectorSet vectors1 = image1.getLocalSignature(featureSet);			
		IFeatureVectorSet vectors2 = image2.getLocalSignature(featureSet);
		
		if ((vectors1 == null) || (vectors2 == null))
			return null;
		
		return this.irmDistance.apply(vectors1, vectors2);
	}
	
	/**
	 * The label names only the vector distance, not the feature set.
	 */
	public String toString(){
		return new StringBuilder("MallowsLocalDistance(")
			.append(distanceMeasure.toString())
			.append(")").toString();
	}

}
