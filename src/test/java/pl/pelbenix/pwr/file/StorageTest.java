/*
 * Exercises the file helpers against a JUnit temporary folder: directory scanning filtered by name
 * and suffix, object serialization round trips, distances read from per-image text files, string
 * lists written as text, and parsing of whitespace-separated matrices. Each test makes its own
 * files under the rule's folder, so no state is shared between tests. In the failure cases,
 * readers of absent files give null and a writer whose target directory does not exist gives
 * false.
 */
package pl.pelbenix.pwr.file;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.pelbenix.pwr.file.text.DeserializeText;
import pl.pelbenix.pwr.file.text.SerializeStringList;
import pl.pelbenix.pwr.image.basic.ImageSignature;
import pl.pelbenix.pwr.matrix.io.RestoreMatrixFromText;
import pl.pelbenix.pwr.retrieval.distance.FileStoredDistance;
import testutil.Programs;

public class StorageTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void directoryScannerMatchesFileNames() throws Exception {
		File folder = temp.newFolder("sea");
		Programs.write(new File(folder, "sky.png"), "");
		Programs.write(new File(folder, "sea.png"), "");
		// Only sea.png is expected: sky.png has the right suffix but lacks the "sea" text, so the
		// scanner needs both the name part and the suffix.
		assertArrayEquals(new File[] { new File(folder, "sea.png") }, new DirectoryScanner(folder, "sea", ".png").apply());
	}

	@Test
	public void serializerRoundTrip() throws Exception {
		File file = new File(temp.getRoot(), "m.bin");
		double[][] matrix = { { 1, 2 }, { 3, 4 } };
		assertTrue(new Serializer<double[][]>(file, matrix).apply());
		double[][] read = new Deserializer<double[][]>(file).apply();
		assertArrayEquals(matrix[1], read[1], 0);
		// A file that was never written reads as null, not as an exception.
		assertNull(new Deserializer<double[][]>(new File(temp.getRoot(), "none")).apply());
		assertFalse(new Serializer<Object>(new File(temp.getRoot(), "no/such/dir"), matrix).apply());
	}

	@Test
	public void distancesStoredInTextFiles() throws Exception {
		Programs.write(new File(temp.getRoot(), "a.dist"), "a 0\nb 2.5\nc 7\n");
		// The file is named after the first signature, and each line pairs a second name with its
		// distance, so a to b reads 2.5 and a to c reads 7.
		FileStoredDistance distance = new FileStoredDistance(temp.getRoot());
		assertEquals(2.5, distance.apply(new ImageSignature("a"), new ImageSignature("b")), 0);
		assertEquals(7, distance.apply(new ImageSignature("a"), new ImageSignature("c")), 0);
	}

	@Test
	public void stringListWrittenAndReadBack() {
		File file = new File(temp.getRoot(), "list.txt");
		assertTrue(new SerializeStringList().apply(file, Arrays.asList("sky", "sea")));
		// Carriage returns are removed so the check holds under either line separator, and the
		// expected text has no newline after the last entry.
		assertEquals("sky\nsea", new DeserializeText(file).apply().replace("\r", ""));
		assertNull(new DeserializeText(new File(temp.getRoot(), "none")).apply());
	}

	@Test
	public void matrixFromText() {
		double[][] matrix = new RestoreMatrixFromText().apply("1 2 3\n4.5 5 -6\n");
		assertEquals(2, matrix.length);
		assertArrayEquals(new double[] { 4.5, 5, -6 }, matrix[1], 0);
		// One token that is not a number makes the whole parse return null.
		assertNull(new RestoreMatrixFromText().apply("1 x\n"));
	}
}
