/*
 * Trains the MCML annotator through GenericAnnotationFramework on six items at two centres, then
 * checks that the right word ranks first for unseen items. Its item helper also serves
 * AnnotatorsTest.
 */
package pl.pelbenix.pwr.annotation;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.pelbenix.pwr.annotation.annotators.MCMLAnnotator;
import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.feature.MutableFeatureVectorSet;

public class MCMLAnnotationTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Builds three regions near (centre, centre). x adds ((seed * 3 + r) % 5) tenths, and y falls
	 * by 0.2 per region. Seed 7 gives x offsets 0.1, 0.2 and 0.3, since 21, 22 and 23 mod 5 are 1,
	 * 2 and 3. Its y values are centre, centre - 0.2 and centre - 0.4.
	 */
	static IFeatureVectorSet item(float centre, int seed) {
		MutableFeatureVectorSet set = new MutableFeatureVectorSet();
		for (int r = 0; r < 3; r++) {
			set.add(new float[] { centre + (seed * 3 + r) % 5 * 0.1f, centre - r * 0.2f });
		}
		return set;
	}

	@Test
	public void mcmlRanksRightWordFirst() {
		List<IFeatureVectorSet> data = new ArrayList<IFeatureVectorSet>();
		List<List<String>> annotations = new ArrayList<List<String>>();
		for (int i = 0; i < 6; i++) {
			data.add(item(i % 2 == 0 ? 0 : 10, i));
			annotations.add(Arrays.asList(i % 2 == 0 ? "sky" : "sea"));
		}
		// The annotator is given the temporary folder's path, and the rule deletes that folder
		// after the test.
		GenericAnnotationFramework framework = new GenericAnnotationFramework(new MCMLAnnotator(temp.getRoot().getPath()));
		framework.setDictionary(Arrays.asList("sky", "sea"));
		framework.setTrainingData(data, annotations);
		assertEquals("sea", framework.apply(item(10, 7)).first().getWord());
		assertEquals("sky", framework.apply(item(0, 8)).first().getWord());
	}
}
