/*
 * Runs the annotation builders and the renamer as separate programs, checking the files they
 * write. The builders turn image file names, a text list or a CSV into an annotation.list of
 * "index;word" lines. They also write one .annot file per image, holding its word indices, each
 * followed by a space. The last test opens Visualize's window when a display is present and then
 * removes what it created under /home/someuser.
 */
package welrero;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import testutil.Programs;

/** The builders read and write the Windows paths they name: here, file names in the working folder. */
public class WelreroProgramsTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * The whole name goes to File as one name, so a backslash path matches the single file that
	 * the child program created.
	 */
	private List<String> read(String name) throws Exception {
		return Files.readAllLines(new File(temp.getRoot(), name).toPath());
	}

	/**
	 * Creates empty files: the builders here read only the names.
	 */
	private void files(String folder, String... names) throws Exception {
		for (String name : names) {
			Programs.write(new File(new File(temp.getRoot(), folder), name), "");
		}
	}

	@Test
	public void mgvAnnotationsFromFileNames() throws Exception {
		// notes.txt is not a PNG; the check at the end expects it to get no .annot.
		files("C:\\NEKST\\MGV\\mgv-bow\\png", "sky_sea_1.png", "sea_2.png", "notes.txt");
		// No arguments: the program finds its input at the fixed path it names.
		Programs.runIn(temp.getRoot(), MGVAnnotationBuilder.class);
		List<String> index = read("C:\\NEKST\\MGV\\mgv-bow\\files-annot\\annotation.list");
		assertEquals(2, index.size());
		// The order of the two words is not fixed, so sea's index is taken from whichever line
		// reads "0;sea".
		int sea = index.indexOf("0;sea") >= 0 ? 0 : 1;
		// sea_2.png gets only sea: the trailing number is not taken as a word.
		assertEquals(Arrays.asList(sea + " "), read("C:\\NEKST\\MGV\\mgv-bow\\files-annot\\sea_2.png.annot"));
		assertEquals(2, read("C:\\NEKST\\MGV\\mgv-bow\\files-annot\\sky_sea_1.png.annot").get(0).trim().split(" ").length);
		assertFalse(new File(temp.getRoot(), "C:\\NEKST\\MGV\\mgv-bow\\files-annot\\notes.txt.annot").exists());
	}

	@Test
	public void matchingAnnotationsFromFileNames() throws Exception {
		files("C:\\NEKST\\Matching\\png", "0001_tower_bridge.png");
		Programs.runIn(temp.getRoot(), MatchingAnnotationBuilder.class);
		// The numeric prefix 0001 is dropped, and the words are numbered in order: tower 0, bridge
		// 1.
		assertEquals(Arrays.asList("0;tower", "1;bridge"), read("C:\\NEKST\\Matching\\files-annot\\annotation.list"));
		assertEquals(Arrays.asList("0 1 "), read("C:\\NEKST\\Matching\\files-annot\\0001_tower_bridge.png.annot"));
	}

	@Test
	public void icprAnnotationsFromList() throws Exception {
		// "Sky Tree" and "tree" must map to the lowercase words sky and tree, with Tree and tree
		// sharing index 1. The "/" in an image name becomes "-" and ".png" is appended.
		Programs.write(new File(temp.getRoot(), "C:\\NEKST\\OverworkedAnno(1).txt"), "set/a Sky Tree\nset/b tree\n");
		Programs.runIn(temp.getRoot(), ICPRAnotationBuilder.class);
		assertEquals(Arrays.asList("0;sky", "1;tree"), read("C:\\NEKST\\icpr-valtalix\\annotation.list"));
		assertEquals(Arrays.asList("0 1 "), read("C:\\NEKST\\icpr-anotacja\\set-a.png.annot"));
		assertEquals(Arrays.asList("1 "), read("C:\\NEKST\\icpr-anotacja\\set-b.png.annot"));
	}

	@Test
	public void silesiaAnnotationsAndRenaming() throws Exception {
		// The CSV rows are id;file;words, with the words joined by "_".
		Programs.write(new File(temp.getRoot(), "C:\\NEKST\\anotacje_poprawki_I_ETAP_dolny_slask.csv"), "0001;zdj1.jpg;kosciol_wieza\n0002;zdj2.jpg;zamek_wieza\n");
		Programs.runIn(temp.getRoot(), SilesiaAnnotationBuilder.class);
		assertEquals(Arrays.asList("0;kosciol", "1;wieza", "2;zamek"), read("C:\\NEKST\\album-valtalix\\annotation.list"));
		// Within an image the indices follow the order in its CSV row: zamek (2) before wieza (1).
		assertEquals(Arrays.asList("2 1 "), read("C:\\NEKST\\album-anotacja\\0002.png.annot"));

		Programs.write(new File(temp.getRoot(), "C:\\NEKST\\zdj1.jpg"), "1");
		Programs.write(new File(temp.getRoot(), "C:\\NEKST\\zdj2.jpg"), "2");
		// The renamer moves each photo to album under its id: 0002.jpg has zdj2's content, and
		// zdj1.jpg is gone from its old place.
		Programs.runIn(temp.getRoot(), SilesiaFileRenamer.class);
		assertEquals(Arrays.asList("2"), read("C:\\NEKST\\album\\0002.jpg"));
		assertFalse(new File(temp.getRoot(), "C:\\NEKST\\zdj1.jpg").exists());
	}

	@Test
	public void visualizeShowsImageInWindow() throws Exception {
		// The test is skipped where there is no display.
		Assume.assumeFalse("needs a display (xvfb-run)", GraphicsEnvironment.isHeadless());
		File someuser = new File("/home/someuser");
		// The snapshot taken here lets the finally block delete only the files and folders this
		// test adds.
		Set<Path> before = Programs.contents(someuser);
		try {
			// A 120 by 90 PNG with a diagonal line, placed at the fixed path Visualize opens.
			Programs.png(new File("/home/someuser/dane/nekst/dokument1.png"), 120, 90, g -> g.drawLine(0, 0, 120, 90));
			Visualize.main(new String[0]);
			Visualize window = (Visualize) Arrays.stream(Frame.getFrames()).filter(f -> f instanceof Visualize).findFirst().get();
			assertTrue(window.isVisible());
			// The content pane must be at least as large as the image.
			assertTrue(window.getContentPane().getWidth() >= 120 && window.getContentPane().getHeight() >= 90);
			window.dispose();
		} finally {
			Programs.removeAdded(before, someuser);
		}
	}
}
