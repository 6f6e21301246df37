/*
 * Lists the direct entries of one directory, without entering subfolders, and keeps those whose
 * lowercased name contains the filter and ends with the extension. Filter and extension are
 * lowercased when they are set, so matching ignores case. The two-argument constructor uses an
 * empty extension, which every name ends with.
 */
package pl.pelbenix.pwr.file;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.IOperator;

public class DirectoryScanner implements IOperator<File[]> {

	private static final long serialVersionUID = -7280828397488380935L;
	private File directory;
	private String filter;
	private String extension;

	public DirectoryScanner(File directory, String filter, String extension) {
		this.directory = directory;
		this.filter = filter.toLowerCase();
		this.extension = extension.toLowerCase();
	}

	public DirectoryScanner(File directory, String filter) {
		this.directory = directory;
		this.filter = filter.toLowerCase();
		this.extension = "";
	}

	public void setDirectory(File file) {
		this.directory = file;
	}

	public void setFilter(String filter) {
		this.filter = filter.toLowerCase();
	}

	@Override
	public File[] apply() {

		// scan folder
		File[] files = directory.listFiles();

		// check
		if (files == null) {
			System.err.println("Incorrect folder : " + directory.getPath());
			System.err.println("Terminating.");
			throw new IllegalArgumentException("Incorrect folder : " + directory.getPath());
		}

		// attach paths
		List<File> foundFiles = new ArrayList<File>();
		for (int i = 0; i < files.length; i++) {
			String lowerName = files[i].getName().toLowerCase();
			// For example, filter "img" and extension ".png" keep "IMG_01.PNG" but drop
			// "img_01.jpg".
			if (lowerName.contains(this.filter) && lowerName.endsWith(this.extension)) {
				foundFiles.add(files[i]);
			}
		}

		File[] fileList = new File[foundFiles.size()];
		fileList = foundFiles.toArray(fileList);

		return fileList;
	}
}
