package pelneren;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.io.GenericLoader;
import testutil.Programs;

public class PelnerenProgramsTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File cross(File file) throws Exception {
		return Programs.png(file, 80, 60, g -> {
			g.drawLine(10, 30, 70, 30);
			g.drawLine(40, 10, 40, 50);
		});
	}

	@Test
	public void vectorizationWritesGraphAndDrawings() throws Exception {
		File image = cross(new File(temp.getRoot(), "cross.png"));
		ImageVectorizationApplication.main(new String[] { image.getPath(), "0.5", "-draw" });
		List<String> lines = Files.readAllLines(new File(image.getPath() + ".vector").toPath());
		// a cross: the centre and four ends
		assertEquals("5", lines.get(0));
		assertEquals(11, lines.size());
		assertTrue(lines.contains("40 30"));
		assertTrue(lines.subList(6, 11).stream().anyMatch(l -> l.trim().split(" ").length == 4));
		assertNotNull(new GenericLoader(new File(image.getPath() + ".vector.png")).apply());
		assertNotNull(new GenericLoader(new File(image.getPath() + ".approx.png")).apply());
	}

	@Test
	public void skeletonOfThickLines() throws Exception {
		File image = cross(new File(temp.getRoot(), "in.png"));
		File out = new File(temp.getRoot(), "out.png");
		Szkieletyzacja.main(new String[] { image.getPath(), out.getPath(), "0.5" });
		IRGBImage skeleton = new GenericLoader(out).apply();
		int white = 0;
		for (int x = 0; x < 80; x++) {
			white += skeleton.getRedChannel().getValue(x, 30) > 0.5 ? 1 : 0;
		}
		// one pixel wide across the vertical line, the horizontal line kept along its length
		assertEquals(1, (int) (skeleton.getRedChannel().getValue(40, 15) + skeleton.getRedChannel().getValue(39, 15) + skeleton.getRedChannel().getValue(41, 15)));
		assertTrue(white > 40);
	}

	@Test
	public void hardCodedFolderMains() throws Exception {
		File curve = Programs.png(new File("/home/uzytkownik/dane/krzywe/krzywa1.png"), 100, 60, g -> g.drawPolyline(new int[] { 10, 50, 90 }, new int[] { 50, 10, 50 }, 3));
		String printed = Programs.run(PelnerenKrzywej.class);
		assertTrue(printed, printed.matches("(?s).*Lamana zawiera [3-6] punktow.*"));
		assertTrue(new File(curve.getParent(), "output-krzywa1.png").exists());

		File folder = new File("/home/user/dane/nekst/diagramy/test");
		cross(new File(folder, "a.png"));
		PelnerenObrazu.main(new String[0]);
		assertTrue(new File(folder, "a.png.vector").exists());
		assertTrue(new File(folder, "a.png.approx.png").exists());
	}
}
