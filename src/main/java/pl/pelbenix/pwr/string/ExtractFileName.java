package pl.pelbenix.pwr.string;

import java.io.File;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.system.Consts;

/**
 * Extracts filename from specified file.
 */
public class ExtractFileName implements IOperator<String> {
	
	/**
	 * Serial version UID.
	 */
	private static final long serialVersionUID = 161043201114099318L;
	
	/** File object to be processed. */
	private File file;
	
	/**
	 * Builds object with specified file.
	 * @param file file object to process.
	 */
	public ExtractFileName(File file) {
		this.file = file;
	}
	
	/**
	 * Replaces current file.
	 * @param file the new one.
	 */
	public void setFile(File file) {
		this.file = file;
	}
	
	/**
	 * Extracts filename from specified file.
	 * @return filename.
	 */
	@Override
	public String apply() {
		String name = file.getName();
		// Cuts at the last dot: "a.tar.gz" gives "a.tar" and ".bashrc" gives an empty string; a
		// name with no dot is returned whole.
		int index = name.lastIndexOf(Consts.DOT);
		if(index >= 0) {
			return name.substring(0, index);
		} else {
			return name;
		}
	}
}
