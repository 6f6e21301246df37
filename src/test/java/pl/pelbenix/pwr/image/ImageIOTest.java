/*
 * Saves an RGB image as PNG and loads it back at full size and rescaled to fit a bounding box,
 * then lists the image files in a folder. The image has a red left half and blue at 0.5
 * throughout, so the checks can find each half after resizing.
 */
package pl.pelbenix.pwr.image;

import static org.junit.Assert.*;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pl.pelbenix.pwr.file.ImageFolderScanner;
import pl.pelbenix.pwr.image.io.GenericLoader;
import pl.pelbenix.pwr.image.io.GenericLoaderWithRescale;
import pl.pelbenix.pwr.image.io.GenericSaver;
import pl.pelbenix.pwr.image.model.RGBImage;

public class ImageIOTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void savedImageIsLoadedBackAndRescaled() throws Exception {
		IRGBImage image = new RGBImage(40, 20);
		for (int x = 0; x < 40; x++) {
			for (int y = 0; y < 20; y++) {
				image.getRedChannel().setValue(x, y, x < 20 ? 1f : 0f);
				image.getBlueChannel().setValue(x, y, 0.5f);
			}
		}
		File file = new File(temp.getRoot(), "a.png");
		assertTrue(new GenericSaver(image, file).apply());

		IRGBImage loaded = new GenericLoader(file).apply();
		assertArrayEquals(new int[] { 40, 20 }, loaded.getSize());
		assertEquals(1f, loaded.getRedChannel().getValue(5, 5), 1e-6);
		assertEquals(0f, loaded.getRedChannel().getValue(30, 5), 1e-6);
		// 0.5 is stored as the 8-bit level 128, so it reads back as 128/255, not 0.5.
		assertEquals(128 / 255f, loaded.getBlueChannel().getValue(30, 5), 1e-6);

		IRGBImage small = new GenericLoaderWithRescale().apply(file, new int[] { 20, 20 });
		// Fitting a 40x20 image into 20x20 keeps the 2:1 aspect ratio, halving it to 20x10.
		assertArrayEquals(new int[] { 20, 10 }, small.getSize());
		assertEquals(1f, small.getRedChannel().getValue(2, 5), 0.05);
		assertEquals(0f, small.getRedChannel().getValue(17, 5), 0.05);

		// A missing file loads as null.
		assertNull(new GenericLoader(new File(temp.getRoot(), "none.png")).apply());
	}

	@Test
	public void folderScannerListsImagesByName() throws Exception {
		for (String name : new String[] { "b.png", "a.JPG", "c.txt", "d.gif" }) {
			temp.newFile(name);
		}
		List<File> files = new ImageFolderScanner().apply(temp.getRoot());
		// c.txt is left out, the upper-case JPG suffix is accepted, and the files come back sorted
		// by name.
		assertEquals(3, files.size());
		assertEquals("a.JPG", files.get(0).getName());
		assertEquals("b.png", files.get(1).getName());
		assertEquals("d.gif", files.get(2).getName());
	}
}
