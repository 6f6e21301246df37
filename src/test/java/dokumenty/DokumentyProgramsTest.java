/*
 * End-to-end tests that draw synthetic PNG pages with Java2D, run the document-analysis programs
 * on them and check their output files or printed text. Most tests work inside a JUnit temporary
 * folder; page() supplies a shared page with text lines above a grid picture. Programs that use
 * fixed absolute folders are run between a snapshot taken with Programs.contents and a finally
 * block. That block removes only the paths added since the snapshot.
 */
package dokumenty;

import static org.junit.Assert.*;

import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dokumenty.dekompozycja.DekompozycjaDokumentu;
import dokumenty.dekompozycja.DekompozycjaDokumentuTEI;
import dokumenty.dekompozycja.LevenshteinDistance;
import dokumenty.dekompozycja.SzeregowanieParagrafow;
import dokumenty.tabele.VectorGraph;
import dokumenty.test.ThresholdAccuracyTest;
import dokumenty.test.TesterDetektoraGrafiki;
import pelneren.ImageVectorizationApplication;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.io.GenericLoader;
import testutil.Programs;

public class DokumentyProgramsTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The root of the fixed folders some programs read and write.
	 */
	private static final File UZYTKOWNIK = new File("/home/uzytkownik");

	/** Six lines of text over a picture (a grid with a disc) at 148 418 452 642. */
	static File page(File file) throws Exception {
		// The grid spans 150..450 by 420..640, so the box the tests expect, 148 418 452 642, lies
		// two pixels outside its outer lines on every side.
		return Programs.png(file, 600, 800, g -> {
			g.setFont(new Font("Serif", Font.PLAIN, 28));
			for (int i = 0; i < 6; i++) {
				// Baselines run from 80 to 305 in steps of 45, all well above the grid's top line
				// at 420.
				g.drawString("Ala ma kota i psa oraz rybki", 60, 80 + i * 45);
			}
			for (int x = 150; x <= 450; x += 25) {
				g.drawLine(x, 420, x, 640);
			}
			for (int y = 420; y <= 640; y += 25) {
				g.drawLine(150, y, 450, y);
			}
			// The disc, 250..350 by 480..580, sits inside the grid.
			g.fillOval(250, 480, 100, 100);
		});
	}

	private static String read(File file) throws Exception {
		// An explicit charset keeps the check independent of the platform default.
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void graphicsDetectorFindsPictureOnPage() throws Exception {
		File in = new File(temp.getRoot(), "in"), out = temp.newFolder("out");
		page(new File(in, "page.png"));
		// a grid that dips into a cup: the boxes overlap, no corner of the cup's inside the grid's
		Programs.png(new File(in, "cup.png"), 600, 800, g -> {
			g.setFont(new Font("Serif", Font.PLAIN, 22));
			for (int i = 0; i < 12; i++) {
				g.drawString("Ala ma kota i psa oraz rybki, a Ola ma kota", 30, 40 + i * 28);
			}
			for (int x = 250; x <= 330; x += 20) {
				g.drawLine(x, 380, x, 620);
			}
			for (int y = 380; y <= 620; y += 20) {
				g.drawLine(250, y, 330, y);
			}
			// The open cup spans 150..450 by 560..700 and overlaps the grid's 250..330 by
			// 380..620. The expected cup.png box, 148 378 452 702, is their union widened by two
			// pixels, so overlapping pieces come out as one region.
			g.drawPolyline(new int[] { 150, 150, 450, 450 }, new int[] { 560, 700, 700, 560 }, 4);
		});
		// The arguments are the input and output folders; a <name>.images file per input image is
		// read back below.
		DetektorGrafikiSzkielet.main(new String[] { in.getPath(), out.getPath() });
		assertEquals("Image 148 418 452 642", read(new File(out, "page.png.images")).trim());
		assertEquals("Image 148 378 452 702", read(new File(out, "cup.png.images")).trim());
	}

	@Test
	public void decompositionReadsTextRegionsByOcr() throws Exception {
		File image = page(temp.newFile("page.png"));
		// Each line gives a region type and its corner coordinates; the second argument names the
		// suffix of this file.
		Programs.write(new File(image.getPath() + ".expected"), "paragraph 50 50 560 130\nphoto 148 418 452 642\ncaption 150 650 450 690\n");
		String tmp = temp.newFolder("tmp").getPath() + "/";
		DekompozycjaDokumentu.main(new String[] { image.getPath(), ".expected", tmp });
		String xml = read(new File(image.getPath() + ".decomp.xml"));
		// Width and height come from the corners: 560 - 50 = 510 and 130 - 50 = 80.
		assertTrue(xml, xml.contains("<Paragraph x=\"50\" y=\"50\" w=\"510\" h=\"80\" xml:id=\"paragraph.50.50\">\nAla ma kota i psa oraz rybki"));
		// For the photo, 452 - 148 = 304 and 642 - 418 = 224.
		assertTrue(xml, xml.contains("<Photo x=\"148\" y=\"418\" w=\"304\" h=\"224\" xml:id=\"photo.148.418\">\n\t\t\t<Caption"));

		// a folder: each image in it
		File marks = Programs.png(temp.newFile("marks.png"), 600, 120, g -> {
			g.setFont(new Font("Serif", Font.PLAIN, 28));
			g.drawString("Ala ma kota <i> psa", 40, 70);
		});
		Programs.write(new File(marks.getPath() + ".expected"), "paragraph 30 30 570 100\n");
		// Given the folder, the TEI program processes every image in it, so marks.png gets its own
		// output too.
		DekompozycjaDokumentuTEI.main(new String[] { image.getParent(), ".expected", tmp });
		String tei = read(new File(image.getPath() + ".decomp.tei.xml"));
		assertTrue(tei, tei.contains("<p>\nAla ma kota i psa oraz rybki"));
		assertTrue(tei, tei.contains("<figure>"));
		tei = read(new File(marks.getPath() + ".decomp.tei.xml"));
		// The angle brackets read by OCR must come out escaped as XML entities.
		assertTrue(tei, tei.contains("Ala ma kota &lt;i&gt; psa"));
	}

	@Test
	public void readingOrderAgainstOrderFiles() throws Exception {
		// An adjacent swap counts as one edit, so "abdc" to "abcd" is 1; from the empty string,
		// two insertions make 2.
		assertEquals(1, LevenshteinDistance.damlev("abdc", "abcd"));
		assertEquals(2, LevenshteinDistance.damlev("kot", "akt"));
		assertEquals(2, LevenshteinDistance.damlev("", "ab"));
		// The backslashed name is one directory name on Unix, made under the root that runIn is
		// given.
		File folder = new File(temp.getRoot(), "C:\\NEKST\\Temp");
		page(new File(folder, "a.png"));
		Programs.write(new File(folder, "a.png.expected"), "paragraph 50 50 300 130\nparagraph 320 50 560 130\nparagraph 50 140 300 310\nline 310 50 312 310\n");
		// The letters give each region's place in the true order. The vertical line at x 310
		// separates the columns, so the left column a then b comes before c.
		Programs.write(new File(folder, "a.png.order"), "a 50 50 300 130\nc 320 50 560 130\nb 50 140 300 310\nline 310 50 312 310\n");
		// a photo across the column gap blocks the vertical cut: both upper paragraphs come first
		page(new File(folder, "b.png"));
		Programs.write(new File(folder, "b.png.expected"), "paragraph 50 50 300 130\nparagraph 320 50 560 130\nparagraph 50 140 300 310\nphoto 280 200 340 300\n");
		Programs.write(new File(folder, "b.png.order"), "a 50 50 300 130\nb 320 50 560 130\nc 50 140 300 310\nphoto 280 200 340 300\n");
		// a photo across the line under the upper paragraphs blocks the horizontal cut: they go by height
		page(new File(folder, "c.png"));
		Programs.write(new File(folder, "c.png.expected"), "paragraph 50 60 300 130\nparagraph 320 50 560 130\nparagraph 100 140 560 310\nphoto 400 100 500 200\n");
		Programs.write(new File(folder, "c.png.order"), "b 50 60 300 130\na 320 50 560 130\nc 100 140 560 310\nphoto 400 100 500 200\n");
		// twelve paragraphs in reverse: an edit distance of ten or more
		StringBuilder expected = new StringBuilder(), order = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			expected.append("paragraph 50 " + (50 + 60 * i) + " 500 " + (100 + 60 * i) + "\n");
			// ('l' - i) labels the top paragraph l and the bottom one a, so reading top to bottom
			// gives the order fully reversed.
			order.append((char) ('l' - i) + " 50 " + (50 + 60 * i) + " 500 " + (100 + 60 * i) + "\n");
		}
		page(new File(folder, "d.png"));
		Programs.write(new File(folder, "d.png.expected"), expected.toString());
		Programs.write(new File(folder, "d.png.order"), order.toString());
		String output = Programs.runIn(temp.getRoot(), SzeregowanieParagrafow.class);
		assertTrue(output, output.contains("Sorted order:  abc"));
		// The wrong cut would give acb for the first page or bac for the third.
		assertFalse(output, output.contains("Sorted order:  acb") || output.contains("Sorted order:  bac"));
		assertTrue(output, output.contains("Edit distance = 9+:        1"));
		// The reversed page d is the one failure among the four.
		assertTrue(output, output.contains("Files processed correctly: 3 out of 4"));
	}

	@Test
	public void vectorGraphTellsTableFromCurve() throws Exception {
		File table = Programs.png(temp.newFile("table.png"), 300, 200, g -> {
			for (int x = 20; x <= 280; x += 65) {
				g.drawLine(x, 20, x, 180);
			}
			for (int y = 20; y <= 180; y += 40) {
				g.drawLine(20, y, 280, y);
			}
			for (int x = 35; x < 280; x += 65) {
				for (int y = 35; y < 180; y += 40) {
					g.drawLine(x, y, x + 20, y + 5);
				}
			}
		});
		File curve = Programs.png(temp.newFile("curve.png"), 300, 200, g -> {
			for (int x = 20; x < 280; x += 4) {
				g.drawLine(x, (int) (100 + 60 * Math.sin(x / 30.0)), x + 4, (int) (100 + 60 * Math.sin((x + 4) / 30.0)));
			}
		});
		// Each run writes the vector file that the log below names as table.png.vector or
		// curve.png.vector.
		ImageVectorizationApplication.main(new String[] { table.getPath() });
		ImageVectorizationApplication.main(new String[] { curve.getPath() });
		// a lone straight line: a graph with no area
		Programs.write(new File(temp.getRoot(), "line.png.vector"), "2\n20 50\n200 50\n1\n0\n");
		// VectorGraph classifies every vector file in the folder and writes its verdicts to
		// log.txt in the working folder.
		Programs.runIn(temp.getRoot(), VectorGraph.class, temp.getRoot().getPath(), "0.5", "0.3");
		List<String> log = Files.readAllLines(new File(temp.getRoot(), "log.txt").toPath());
		assertTrue(log.toString(), log.contains("line.png.vector => other"));
		assertTrue(log.toString(), log.contains("table.png.vector => table"));
		assertTrue(log.toString(), log.contains("curve.png.vector => other"));
	}

	@Test
	public void pixelAndAreaAccuracyOfDetectedRegions() throws Exception {
		File data = temp.newFolder("data"), results = temp.newFolder("results");
		// The page is all black, so every pixel of a region counts. Expected columns 0..49 and
		// detected 25..74 share 25 of their 50 columns, giving a precision and recall of 0.5.
		Programs.png(new File(data, "p.png"), 100, 100, g -> g.fillRect(0, 0, 100, 100));
		Programs.write(new File(data, "p.png.expected"), "image 0 0 49 99\n");
		// detected: the left quarter of the expected region and as much again outside it
		Programs.write(new File(data, "p.png.images"), "image 25 0 74 99\n");
		String output = Programs.run(ThresholdAccuracyTest.class, data.getPath(), "RULESA", "image");
		assertTrue(output, output.contains("Total precision: 0.5"));
		assertTrue(output, output.contains("Total recall:    0.5"));

		// a line that is no element is passed over
		Programs.write(new File(results, "p.png.images"), "image 25 0 74 99\nimage 1 2 x 4\n");
		// The non-numeric line is skipped, so the result is as for the single valid box.
		output = Programs.run(dokumenty.test.MiaraJakosci.class, data.getPath(), results.getPath(), ".images", "image");
		// By corner differences, both boxes are 49 wide and the overlap 49 - 25 = 24, so 24 / 49 =
		// 0.4897959.
		assertTrue(output, output.contains("Precyzja [Area]  : 0.4897959"));
		assertTrue(output, output.contains("Kompletn [Object]: 1.0"));

		// q: expected but nothing detected, a recall of 0; w: no dark pixel in either region
		Programs.png(new File(data, "q.png"), 100, 100, g -> g.fillRect(0, 0, 100, 100));
		Programs.write(new File(data, "q.png.expected"), "image 0 0 49 99\n");
		Programs.write(new File(data, "q.png.images"), "text 0 0 49 99\n");
		Programs.png(new File(data, "w.png"), 100, 100, g -> {});
		Programs.write(new File(data, "w.png.expected"), "image 0 0 49 99\n");
		Programs.write(new File(data, "w.png.images"), "image 0 0 49 99\n");
		output = Programs.run(ThresholdAccuracyTest.class, data.getPath(), "RULESA", "image");
		// The trailing newline makes sure the value is exactly 0.25 and not the start of a longer
		// number.
		assertTrue(output, output.contains("Total precision: 0.25\n"));
		assertTrue(output, output.contains("Total recall:    0.16666667"));

		Set<Path> before = Programs.contents(UZYTKOWNIK);
		try {
			// Run with no arguments, this program takes ground truth from baza and detections from
			// filtr-rec under the fixed root. Its area completeness is the same 24 / 49.
			File baza = new File("/home/uzytkownik/dane/nekst/ground/baza");
			Programs.png(new File(baza, "p.png"), 100, 100, g -> g.fillRect(0, 0, 100, 100));
			Programs.write(new File(baza, "p.png.expected"), "image 0 0 49 99\n");
			Programs.write(new File(baza, "filtr-rec/p.png.images"), "image 25 0 74 99\n");
			output = Programs.run(MiaraJakosci.class);
			assertTrue(output, output.contains("Kompletn [Area]  : 0.4897959"));
		} finally {
			Programs.removeAdded(before, UZYTKOWNIK);
		}
	}

	@Test
	public void graphicsDetectorTesterDrawsBoxes() throws Exception {
		// The tester reads pages from this fixed-named folder and draws its results into the
		// sibling res folder made below.
		File folder = new File(temp.getRoot(), "C:\\dane\\1-finalne\\1");
		page(new File(folder, "page.png"));
		Programs.write(new File(folder, "page.png.expected"), "Image 140 410 460 650\n");
		new File(temp.getRoot(), "C:\\dane\\1-finalne\\res").mkdirs();
		String output = Programs.runIn(temp.getRoot(), TesterDetektoraGrafiki.class);
		// The detected box equals the one found by the graphics detector test.
		assertTrue(output, output.contains("RES: Image [148,418,452,642]"));
		IRGBImage drawn = new GenericLoader(new File(temp.getRoot(), "C:\\dane\\1-finalne\\res/page.png")).apply();
		// expected box in red, detected box in green
		assertEquals(1f, drawn.getRedChannel().getValue(140, 500), 0);
		assertEquals(1f, drawn.getGreenChannel().getValue(148, 500), 0);
		assertEquals(0.3f, drawn.getRedChannel().getValue(148, 500), 0.01);
	}

	@Test
	public void tableLinesAndReadComparison() throws Exception {
		File user = new File("/home/user");
		Set<Path> before = Programs.contents(UZYTKOWNIK, user);
		try {
			// The page holds a table of two by two cells with a short word in the first cell.
			Programs.png(new File("/home/uzytkownik/dane/nekst/dokumenty/4.png"), 300, 200, g -> {
				for (int x = 20; x <= 280; x += 130) {
					g.drawLine(x, 20, x, 180);
				}
				for (int y = 20; y <= 180; y += 80) {
					g.drawLine(20, y, 280, y);
				}
				g.setFont(new Font("Serif", Font.PLAIN, 20));
				g.drawString("kot", 60, 70);
			});
			new File("/home/uzytkownik/dane/nekst/wyniki").mkdirs();
			// With no arguments the detector reads page 4.png from the fixed documents folder and
			// writes its line image l.png to wyniki.
			DetektorTabel.main(new String[0]);
			IRGBImage lines = new GenericLoader(new File("/home/uzytkownik/dane/nekst/wyniki/l.png")).apply();
			// a horizontal rule is brighter than the background
			assertTrue(lines.getRedChannel().getValue(85, 100) > lines.getRedChannel().getValue(85, 140) + 0.1f);

			File folder = new File("/home/user/dane/nekst/input-test");
			// Two identical diagonals make TestOdczytu print true; redrawing 15-2.png as the other
			// diagonal makes its output end in false.
			Programs.png(new File(folder, "15.png"), 20, 20, g -> g.drawLine(0, 0, 20, 20));
			Programs.png(new File(folder, "15-2.png"), 20, 20, g -> g.drawLine(0, 0, 20, 20));
			assertEquals("true", Programs.run(TestOdczytu.class).trim());
			Programs.png(new File(folder, "15-2.png"), 20, 20, g -> g.drawLine(0, 20, 20, 0));
			assertTrue(Programs.run(TestOdczytu.class).trim().endsWith("false"));
		} finally {
			Programs.removeAdded(before, UZYTKOWNIK, user);
		}
	}
}
