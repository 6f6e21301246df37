/*
 * Labels each image with the name of the folder that directly contains it, so every image gets
 * exactly one class.
 */
package pl.pelbenix.pwr.dataset;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 	Dataset from directory. Images in subdirectories. Folder name is treated as an image
 * class name.
 * 
 */
public class NamedFolderDataSet extends DirectoryImageDataSet implements
		IAnnotatedSet {
	public NamedFolderDataSet(String imageFolder, String featureFolder) {
		super(imageFolder, featureFolder, true);
	}

	/**
	 * For images/cat/a.jpg the class is "cat"; with nested folders, only the innermost folder name
	 * counts.
	 */
	private String getClass(int i) {
		File file = getImageFile(i);
		File folder = file.getParentFile();
		String className = folder.getName();
		return className;
	}

	@Override
	public List<String> getAnnotation(int i) {
		String className = getClass(i);
		List<String> classes = new ArrayList<String>();
		classes.add(className);
		return classes;
	}

	@Override
	public List<String> getDictionary() {
		List<String> classes = new ArrayList<String>();
		// On every call this scans all images again and keeps the distinct folder names in
		// first-seen order.
		for (int i = 0; i < size(); i++) {
			String className = getClass(i);
			if (!classes.contains(className)) {
				classes.add(className);
			}
		}
		return classes;
	}

	@Override
	public String toString() {
		return "NamedFolderDataSet(" + imageFolder.getName() + "," + featureFolder.getName() + ")";
	}
}
