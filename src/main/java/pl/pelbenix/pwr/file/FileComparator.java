/*
 * Orders files by their name alone, using String's case-sensitive lexicographic order and ignoring
 * parent directories.
 */
package pl.pelbenix.pwr.file;

import java.io.File;
import java.util.Comparator;

/**
 * Compares files by their names.
 */
public class FileComparator implements Comparator<File> {

	@Override
	public int compare(File file1, File file2) {
		return file1.getName().compareTo(file2.getName());
	}
}
