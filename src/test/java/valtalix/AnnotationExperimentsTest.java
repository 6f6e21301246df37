/*
 * Builds a small database in a temporary folder, then runs the retrieval and annotation programs
 * on it. Each image gets a bag-of-words file and an annotation file, and the first four images are
 * also copied as queries. One test ranks the whole database against one query. Another runs
 * AnnotatorTest in a child JVM, derives per-label thresholds with TransferValueFinder, and runs
 * AnnotatorTest again with them. A third extracts gradient entropy data and trains on it.
 */
package valtalix;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testutil.Programs;

public class AnnotationExperimentsTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * All four are set afresh for each test by makeIndex, under that test's own temporary root.
	 */
	private File db, annot, index, queries;

	/** 20 images: even ones of words 0..3 annotated "0 1", odd ones of words 6..9 annotated "2". */
	@Before
	public void makeIndex() throws Exception {
		db = temp.getRoot();
		index = new File(db, "files-out");
		annot = new File(db, "annot");
		queries = new File(db, "queries");
		// The fixed seed makes the word lists the same on each run.
		Random random = new Random(1);
		for (int i = 0; i < 20; i++) {
			StringBuilder words = new StringBuilder();
			for (int w = 0; w < 30; w++) {
				// Even images draw words 0 to 3 and odd ones words 6 to 9, so images of different
				// parity share no word.
				words.append(random.nextInt(4) + (i % 2) * 6).append(' ');
			}
			String name = String.format("img%02d.png", i);
			Programs.write(new File(index, name + ".rootsift256.cluster_10"), words.toString());
			Programs.write(new File(annot, name + ".annot"), i % 2 == 0 ? "0 1\n" : "2\n");
			// The queries are img00 to img03: two images of each annotation.
			if (i < 4) {
				Programs.write(new File(queries, name + ".rootsift256.cluster_10"), words.toString());
			}
		}
	}

	@Test
	public void queryComesFirstThenIdenticalThenDifferentOfItsTypeOnly() throws Exception {
		File query = new File(index, "img00.png.rootsift256.cluster_10");
		// An identical copy must tie with the query itself at distance 0.
		Files.copy(query.toPath(), new File(index, "copy.png.rootsift256.cluster_10").toPath());
		// another feature type with the same K is not ranked
		Files.copy(query.toPath(), new File(index, "img00.png.sift128.cluster_10").toPath());
		List<WebCBIR.Ordered<String>> ranking = new WebCBIR(db.getPath(), "").compareAllToQuery(query.getPath(), 10);
		// 21 = the 20 images plus the copy; the sift128 file is left out.
		assertEquals(21, ranking.size());
		assertEquals(0, ranking.get(0).getValue(), 0);
		assertEquals(0, ranking.get(1).getValue(), 0);
		assertTrue(ranking.get(2).getValue() > 0);
		// The last place goes to an odd image, because odd images share no words with the even
		// query.
		assertTrue(ranking.get(20).get().matches("img\\d[13579]\\.png.*"));
	}

	@Test
	public void annotatorTestThenTransferValuesThenThresholdFile() throws Exception {
		String[] args = { index.getPath(), db.getPath(), annot.getPath(), "10", "3", ".rootsift256", "0.9", "5" };
		// The child JVM's working folder is db, so test.tmat and test.cmat are written there.
		String output = Programs.runIn(db, AnnotatorTest.class, args);
		assertTrue(output, output.contains("Precision: 1.0"));
		// test.tmat holds one line for each of the 20 images.
		assertEquals(20, Files.readAllLines(new File(db, "test.tmat").toPath()).size());
		assertTrue(Files.readAllLines(new File(db, "test.cmat").toPath()).contains("2;10;10;10"));

		File thresholds = new File(db, "t.txt");
		// TransferValueFinder runs in this JVM and writes its thresholds to t.txt.
		Programs.run(TransferValueFinder.class, new File(db, "test.tmat").getPath(), thresholds.getPath(), annot.getPath(), "false", "3", "20");
		List<String> lines = Files.readAllLines(thresholds.toPath());
		assertEquals(3, lines.size());
		// The third line is parsed as a number and must lie strictly between 0 and 2.28.
		double t = Double.parseDouble(lines.get(2));
		assertTrue(t > 0 && t < 2.28);

		// The "0.9" argument is replaced by the threshold file, so the second run takes its
		// thresholds from t.txt.
		args[6] = thresholds.getPath();
		output = Programs.runIn(db, AnnotatorTest.class, args);
		assertTrue(output, output.contains("Recall:    1.0"));
	}

	@Test
	public void gradientEntropyDataAndTraining() throws Exception {
		// The same arguments are passed to both the extractor and the trainer.
		String[] args = { db.getPath(), annot.getPath(), queries.getPath(), "3", "5", "10", ".rootsift256", "1", "0" };
		Programs.run(GradientEntropyDataExtractor.class, args);
		// One CSV row per image, 20 in all.
		List<String> lines = Files.readAllLines(new File(db, "sim-extracted/u.a2.csv").toPath());
		assertEquals(20, lines.size());
		assertTrue(lines.contains("1.0;1.0;1.0;1.0;1.0;T"));
		assertTrue(lines.contains("0.0;0.0;0.0;0.0;0.0;F"));

		String output = Programs.run(GradientEntropyTest.class, args);
		assertTrue(output, output.contains("F-score:   1.0"));
	}
}
