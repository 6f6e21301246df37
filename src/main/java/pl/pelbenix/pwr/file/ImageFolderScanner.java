/*
 * Returns the images directly inside a folder, passed per call, whose lowercased name contains the
 * filter, sorted with FileComparator. Subfolders are not entered. A file counts as an image only
 * by its name's extension. The no-argument constructor uses an empty filter, which matches every
 * name.
 */
package pl.pelbenix.pwr.file;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.pelbenix.pwr.IOperator1P;

public class ImageFolderScanner implements IOperator1P<List<File>, File> {

	private String filter;

	public ImageFolderScanner() {
		this("");
	}

	public ImageFolderScanner(String filter) {
		this.filter = filter.toLowerCase();
	}

	/**
	 * Returns every entry of the folder, directories included; apply then drops any entry whose
	 * name lacks an image extension.
	 */
	private List<File> scanFolder(File folder) {
		System.out.println("Scanning folder " + folder.getPath());

		// scan dir
		File[] files = folder.listFiles();

		// list of founded files
		List<File> foundFiles = new ArrayList<File>();

		// iterate
		for (File file : files) {
			foundFiles.add(file);
		}

		return foundFiles;

	}

	/**
	 * Expects a name that is already lowercased, so "A.PNG" matches only because apply lowercases
	 * it first.
	 */
	private boolean isImage(String name) {
		if (name.endsWith(".png")) { return true; }
		if (name.endsWith(".jpg")) { return true; }
		if (name.endsWith(".jpeg")) { return true; }
		if (name.endsWith(".bmp")) { return true; }
		if (name.endsWith(".gif")) { return true; }
		return false;
	}

	@Override
	public List<File> apply(File baseFolder) {

		// scan all files in folder
		List<File> files = scanFolder(baseFolder);

		// keep images matching filter
		List<File> foundFiles = new ArrayList<File>();
		for (File file : files) {
			String lowerName = file.getName().toLowerCase();
			if (lowerName.contains(this.filter) && isImage(lowerName)) {
				foundFiles.add(file);
			}
		}

		Collections.sort(foundFiles, new FileComparator());

		return foundFiles;
	}

}
