package pl.pelbenix.pwr.dataset;

import pl.pelbenix.pwr.feature.IFeatureVectorSet;

/**
 * Interface for set of images and one or more feature vectors
 *
 */
public interface IFeatureListSet extends IDataSet {
	/**
	 * Feature vectors of element i, indexed the same way as size().
	 */
	public IFeatureVectorSet getFeatures(int i);	
}
