/*
 * Builds Size_<image count>_FH_<feature sum>_AH_<annotation byte sum> to name a training set's
 * stored trees. Both parts are plain sums, so reordering images, regions or words leaves the
 * result unchanged.
 */
package pl.pelbenix.pwr.annotation.annotators.trees;

import java.util.List;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;

public class StorageSignature
		implements
		IOperator2P<String, List<IFeatureVectorSet>, List<List<String>>>
{

	private long getFeatureHash(List<IFeatureVectorSet> features)
	{

		double count = 0;
		for (IFeatureVectorSet imageFeatures : features)
		{

			for (int j = 0; j < imageFeatures.size(); ++j)
			{
				float[] vector = imageFeatures.get(j);

				for (int i = 0; i < vector.length; ++i)
				{
					// Each value is multiplied by 1000 and accumulated as a double, and the total
					// is truncated to long; for example, 0.25 and 0.5 give 750.
					count += vector[i] * 1000.0f;
				}
			}
		}

		return (long) count;
	}

	private long getAnnotationHash(List<List<String>> annotations)
	{
		long count = 0;
		for (List<String> imageAnnotation : annotations)
		{
			for (String word : imageAnnotation)
			{
				// getBytes uses the platform default charset, and the bytes are signed, so
				// non-ASCII characters can lower the sum.
				byte[] bytes = word.getBytes();
				for (int i = 0; i < bytes.length; ++i)
				{
					count += bytes[i];
				}
			}
		}

		return count;
	}

	@Override
	public String apply(List<IFeatureVectorSet> features, List<List<String>> annotations)
	{

		String siganture = "";
		siganture += "Size_" + annotations.size();

		long featuresHash = getFeatureHash(features);
		long annotationsHash = getAnnotationHash(annotations);

		siganture += "_FH_" + featuresHash;
		siganture += "_AH_" + annotationsHash;

		return siganture;
	}
}
