/*
 * Implements the feature-set-to-scores operator, but apply ignores its input and returns null.
 */
package pl.pelbenix.pwr.annotation.annotators.trees;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;

public class BMLWordAnnotator implements IOperator1P<double[],IFeatureVectorSet> {

	@Override
	public double[] apply(IFeatureVectorSet imageVectors) {
		return null;
	}

}
