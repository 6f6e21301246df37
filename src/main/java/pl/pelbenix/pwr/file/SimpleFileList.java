/*
 * Reads a text file that lists one path per line and turns each line into a File, kept in the
 * file's order. With buildPath set, each line is taken relative to the list file's own directory;
 * otherwise the line is used as it stands.
 */
package pl.pelbenix.pwr.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.IOperator;

public class SimpleFileList implements IOperator<File[]> {

	private static final long serialVersionUID = -8233650311783903152L;

	public File dataFile;
	public boolean buildPath;

	public SimpleFileList(File dataFile, boolean buildPath) {
		this.dataFile = dataFile;
		this.buildPath = buildPath;
	}

	@Override
	public File[] apply() {
		BufferedReader input = null;
		File[] fileList = null;

		try {
			input = new BufferedReader(new FileReader(this.dataFile));
			String line = null;

			List<File> files = new ArrayList<File>();
			while ((line = input.readLine()) != null) {

				// build
				File file = null;
				if (this.buildPath) {
					// For example, a list at data/list.txt with the line "a.jpg" gives data/a.jpg;
					// if dataFile has no parent, the line is used alone.
					file = new File(this.dataFile.getParent(), line);
				} else {
					file = new File(line);
				}

				// add
				files.add(file);
			}

			fileList = files.toArray(new File[0]);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		return fileList;
	}
}
