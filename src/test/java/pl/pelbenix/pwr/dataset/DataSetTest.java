/*
 * Checks data-set readers and splitters. These are NCrossValidation's index split, ECCV2002DataSet
 * reading word and blob files from one folder, and NamedFolderDataSet. NamedFolderDataSet takes
 * each image's class from its folder name and its features from a matching text file. The input
 * files are written into the temporary folder with Programs.write before each reader is built.
 */
package pl.pelbenix.pwr.dataset;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.pelbenix.pwr.dataset.splits.NCrossValidation;
import pl.pelbenix.pwr.feature.normalization.FeatureListSetNormalizer;
import testutil.Programs;

public class DataSetTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void nCrossValidationSplits() {
		// The lambda supplies a size of 7, split over 3 folds. Fold 1 tests indices 1 and 4, every
		// third from 1 below 7, and trains on the rest in order.
		NCrossValidation splits = new NCrossValidation(() -> 7, 3);
		assertEquals(3, splits.getSplitCount());
		assertArrayEquals(new int[] { 1, 4 }, splits.getTestElements(1));
		assertArrayEquals(new int[] { 0, 2, 3, 5, 6 }, splits.getTrainingElements(1));
	}

	@Test
	public void eccv2002DataSet() throws Exception {
		File folder = temp.getRoot();
		// Word numbers are 1-based: "1 2" gives sky and sea for image 0, "3" gives sun for image
		// 1, and the test file's "2" gives sea.
		Programs.write(new File(folder, "words"), "sky\nsea\nsun\n");
		Programs.write(new File(folder, "document_words"), "1 2\n3\n");
		Programs.write(new File(folder, "test_1_document_words"), "2\n");
		// blob_counts splits blobs in order: image 0 takes the first 2 lines and image 1 the
		// third, (0.5, 0.6). The test blobs follow as element 2.
		Programs.write(new File(folder, "blob_counts"), "2\n1\n");
		Programs.write(new File(folder, "blobs"), "0.1 0.2\n0.3 0.4\n0.5 0.6\n");
		Programs.write(new File(folder, "test_1_blob_counts"), "1\n");
		Programs.write(new File(folder, "test_1_blobs"), "0.7 0.8\n");

		ECCV2002DataSet dataSet = new ECCV2002DataSet(folder.getPath());
		// Size 3 is two training images plus one test image, and the test image is indexed after
		// them.
		assertEquals(3, dataSet.size());
		assertEquals(Arrays.asList("sky", "sea"), dataSet.getAnnotation(0));
		assertEquals(Arrays.asList("sea"), dataSet.getAnnotation(2));
		assertEquals(2, dataSet.getFeatures(0).size());
		assertArrayEquals(new float[] { 0.5f, 0.6f }, dataSet.getFeatures(1).get(0), 0);
		assertArrayEquals(new float[] { 0.7f, 0.8f }, dataSet.getFeatures(2).get(0), 0);
		assertArrayEquals(new int[] { 2 }, dataSet.getTestElements(0));

		// a NaN feature is an error its caller sees
		Programs.write(new File(folder, "blobs"), "0.1 NaN\n0.3 0.4\n0.5 0.6\n");
		try {
			// A new data set reads the rewritten blobs. IllegalArgumentException is the passing
			// outcome; any other exception type fails the test.
			new FeatureListSetNormalizer(new ECCV2002DataSet(folder.getPath())).getFeatures(0);
			fail("NaN normalized");
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void namedFolderDataSetTakesClassFromFolder() throws Exception {
		File images = temp.newFolder("images"), features = temp.newFolder("features");
		for (String name : new String[] { "sky/1.png", "sky/2.png", "sea/3.png" }) {
			// The image files are empty, since only their paths count. Each feature file has the
			// image's relative name plus .txt.
			Programs.write(new File(images, name), "");
			// The first line holds the feature names and the second the values. The second value
			// is the relative name's length, so sea/3.png gives 9.
			Programs.write(new File(features, name + ".txt"), "a b\n0.5 " + name.length() + "\n");
		}
		NamedFolderDataSet dataSet = new NamedFolderDataSet(images.getPath(), features.getPath());
		assertEquals(3, dataSet.size());
		// The two class folders, sky and sea, make a two-word dictionary.
		assertEquals(2, dataSet.getDictionary().size());
		// The sea item is taken to be at index 0 when 0 is 3.png, and otherwise at index 2.
		int sea = dataSet.getImageFile(0).getName().equals("3.png") ? 0 : 2;
		assertEquals(Arrays.asList("sea"), dataSet.getAnnotation(sea));
		assertArrayEquals(new float[] { 0.5f, 9 }, dataSet.getFeatures(sea).get(0), 0);
	}
}
