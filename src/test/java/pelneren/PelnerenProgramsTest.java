/*
 * Runs the program entry points end to end on small drawn images and checks the files they write.
 * Most checks start from the cross helper, which draws an 80 by 60 cross into a PNG. A main method
 * is called on it, and the outputs are reloaded with GenericLoader to probe single pixels, or read
 * as text lines. The vector text is checked as a count on its first line, then point lines, then
 * further lines. The last test writes into fixed home folders and removes what it added in a
 * finally block, using a snapshot taken beforehand.
 */
package pelneren;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.io.GenericLoader;
import testutil.Programs;

public class PelnerenProgramsTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Draws a horizontal stroke at y = 30 from x = 10 to 70 and a vertical one at x = 40 from y =
	 * 10 to 50. They meet at (40, 30), giving five graph nodes: the crossing and four ends. It
	 * returns the written file so callers can build output names from its path.
	 */
	private File cross(File file) throws Exception {
		return Programs.png(file, 80, 60, g -> {
			g.drawLine(10, 30, 70, 30);
			g.drawLine(40, 10, 40, 50);
		});
	}

	@Test
	public void vectorizationWritesGraphAndDrawings() throws Exception {
		File image = cross(new File(temp.getRoot(), "cross.png"));
		// The outputs are read back from names formed by appending .vector, .vector.png and
		// .approx.png to the input path.
		ImageVectorizationApplication.main(new String[] { image.getPath(), "0.5", "-draw" });
		List<String> lines = Files.readAllLines(new File(image.getPath() + ".vector").toPath());
		// a cross: the centre and four ends
		assertEquals("5", lines.get(0));
		// 1 count line + 5 point lines + 5 further lines = 11, so the further lines sit at indices
		// 6 to 10, the sublist taken below.
		assertEquals(11, lines.size());
		assertTrue(lines.contains("40 30"));
		// At least one of those last five lines, once trimmed, splits into four space-separated
		// values.
		assertTrue(lines.subList(6, 11).stream().anyMatch(l -> l.trim().split(" ").length == 4));
		// each curve drawn in a colour of its own on black, the approximation in white
		IRGBImage curves = new GenericLoader(new File(image.getPath() + ".vector.png")).apply();
		// (25, 30) and (60, 30) lie on the horizontal stroke on either side of the crossing, and
		// (40, 20) lies on the vertical one. A channel sum above zero accepts any colour drawn
		// there.
		for (int[] p : new int[][] { { 25, 30 }, { 60, 30 }, { 40, 20 } }) {
			assertTrue(curves.getRedChannel().getValue(p[0], p[1]) + curves.getGreenChannel().getValue(p[0], p[1]) + curves.getBlueChannel().getValue(p[0], p[1]) > 0);
		}
		// (5, 5) is off both strokes, so the three channels are expected to sum to exactly zero.
		assertEquals(0f, curves.getRedChannel().getValue(5, 5) + curves.getGreenChannel().getValue(5, 5) + curves.getBlueChannel().getValue(5, 5), 0);
		assertCrossDrawn(new GenericLoader(new File(image.getPath() + ".approx.png")).apply());
	}

	/**
	 * Only the red channel is probed: exactly 1 on each stroke and exactly 0 at the corner. The
	 * folder test reuses this check.
	 */
	private static void assertCrossDrawn(IRGBImage approximation) {
		assertEquals(1f, approximation.getRedChannel().getValue(25, 30), 0);
		assertEquals(1f, approximation.getRedChannel().getValue(40, 20), 0);
		assertEquals(0f, approximation.getRedChannel().getValue(5, 5), 0);
	}

	@Test
	public void skeletonOfThickLines() throws Exception {
		File image = cross(new File(temp.getRoot(), "in.png"));
		File out = new File(temp.getRoot(), "out.png");
		// The arguments are the input path, the output path and 0.5, in that order.
		Szkieletyzacja.main(new String[] { image.getPath(), out.getPath(), "0.5" });
		IRGBImage skeleton = new GenericLoader(out).apply();
		int white = 0;
		// Counts the pixels along row 30 whose red value is above 0.5. The stroke spans x = 10 to
		// 70, which is 61 columns, and more than 40 of them are expected to stay lit.
		for (int x = 0; x < 80; x++) {
			white += skeleton.getRedChannel().getValue(x, 30) > 0.5 ? 1 : 0;
		}
		// one pixel wide across the vertical line, the horizontal line kept along its length
		assertEquals(1, (int) (skeleton.getRedChannel().getValue(40, 15) + skeleton.getRedChannel().getValue(39, 15) + skeleton.getRedChannel().getValue(41, 15)));
		assertTrue(white > 40);
	}

	@Test
	public void hardCodedFolderMains() throws Exception {
		// These programs write under fixed folders. Their contents are snapshotted first so that
		// removeAdded deletes only what this test created.
		File uzytkownik = new File("/home/uzytkownik"), user = new File("/home/user");
		Set<Path> before = Programs.contents(uzytkownik, user);
		try {
			File curve = Programs.png(new File("/home/uzytkownik/dane/krzywe/krzywa1.png"), 100, 60, g -> g.drawPolyline(new int[] { 10, 50, 90 }, new int[] { 50, 10, 50 }, 3));
			String printed = Programs.run(PelnerenKrzywej.class);
			// The (?s) flag lets .* cross line breaks, so a point count of 3 to 6 is accepted
			// anywhere in the printed output. The output itself is the failure message.
			assertTrue(printed, printed.matches("(?s).*Lamana zawiera [3-6] punktow.*"));
			// the curve in red and green, the points of the polyline marked in blue (one at the apex)
			IRGBImage output = new GenericLoader(new File(curve.getParent(), "output-krzywa1.png")).apply();
			// (30, 30) lies on the first segment, from (10, 50) to (50, 10), where y = 60 - x.
			// (90, 10) is off the curve.
			assertEquals(1f, output.getRedChannel().getValue(30, 30), 0);
			assertEquals(0f, output.getRedChannel().getValue(90, 10), 0);
			float apex = 0;
			// Scans a 9 by 9 box centred on the apex (50, 10) for the strongest blue, so a marker
			// a few pixels off still passes.
			for (int x = 46; x <= 54; x++) {
				for (int y = 6; y <= 14; y++) {
					apex = Math.max(apex, output.getBlueChannel().getValue(x, y));
				}
			}
			assertEquals(1f, apex, 0);

			File folder = new File("/home/user/dane/nekst/diagramy/test");
			cross(new File(folder, "a.png"));
			// With no arguments it processes the fixed folder above, and its outputs use the same
			// suffixes as ImageVectorizationApplication.
			PelnerenObrazu.main(new String[0]);
			List<String> lines = Files.readAllLines(new File(folder, "a.png.vector").toPath());
			assertEquals("5", lines.get(0));
			assertTrue(lines.contains("40 30"));
			assertCrossDrawn(new GenericLoader(new File(folder, "a.png.approx.png")).apply());

			// an image named on the command line, as the usage says
			File image = cross(temp.newFile("named.png"));
			// Given a path, the same program works on that single file instead.
			PelnerenObrazu.main(new String[] { image.getPath() });
			assertEquals("5", Files.readAllLines(new File(image.getPath() + ".vector").toPath()).get(0));
		} finally {
			Programs.removeAdded(before, uzytkownik, user);
		}
	}
}
