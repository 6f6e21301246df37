package pl.pelbenix.pwr.dataset;

/**
 * 
 * In image retrieval problem we find following kind of datasets:
 * 
 * 1. DataSet containing images (list of images). Typical task: retrieval by
 * feature and human examination of results.
 * 
 * 2. DataSet containing pairs image-feature vector. Typically several feature
 * vectors can be attached to single image (e.g. one vector is a feature vector
 * of MPEG7DCD, second one is MPEG7CSD, third one is MPEG7EHD ...) That means
 * DataSet might refer to List<FeatureVectorSet>
 * 
 * 3. DataSet containing images annotated by keywords. Task: retrieval by value
 * and human or machine (keyword-based) examination of results.
 * 
 * 4. DataSet containing triples image-feature vector-annotation. That means
 * DataSet refers to datasets 1,2 and 3.
 * 
 * All of those dataset descriptors can be related to images by calls:
 * DataSet.getImage(i) DataSet.getFeatures(i) DataSet.getAnnotation(i)
 * 
 */
public interface IDataSet {
	/**
	 * Number of elements. Every indexed accessor takes 0 to size()-1.
	 */
	public int size();
}
