/*
 * Collects every regular file under a base folder by walking it recursively, then keeps those
 * whose lowercased name contains the filter and ends with the extension. Folders are never
 * returned, only their contents. Matching ignores case because the constructors lowercase the
 * filter and the extension.
 */
package pl.pelbenix.pwr.file;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.IOperator;

public class DirectoryTreeScanner implements IOperator<List<File>> {

	private File baseFolder;
	private String filter;
	private String extension;

	public DirectoryTreeScanner(File baseFolder, String filter, String extension) {
		this.baseFolder = baseFolder;
		this.filter = filter.toLowerCase();
		this.extension = extension.toLowerCase();
	}

	public DirectoryTreeScanner(File baseFolder, String filter) {
		this.baseFolder = baseFolder;
		this.filter = filter.toLowerCase();
		this.extension = "";
	}

	/**
	 * Walks depth-first, so each subfolder's files take the place where that subfolder appeared in
	 * the listFiles order, which is not guaranteed.
	 */
	private List<File> scanFolder(File folder) {
		// scan dir
		File[] files = folder.listFiles();

		// list of founded files
		List<File> foundFiles = new ArrayList<File>();

		// iterate
		for (File file : files) {
			if (file.isDirectory()) {
				foundFiles.addAll(scanFolder(file));
			} else {
				foundFiles.add(file);
			}
		}

		return foundFiles;

	}

	@Override
	public List<File> apply() {

		// scan all folders and files
		List<File> files = scanFolder(this.baseFolder);

		// keep files matching filter and extension
		List<File> foundFiles = new ArrayList<File>();
		// The filter checks file names only, so a folder whose name contains the filter does not
		// let its files through.
		for (File file : files) {
			String lowerName = file.getName().toLowerCase();
			if (lowerName.contains(this.filter) && lowerName.endsWith(this.extension)) {
				foundFiles.add(file);
			}
		}

		return foundFiles;
	}

}
