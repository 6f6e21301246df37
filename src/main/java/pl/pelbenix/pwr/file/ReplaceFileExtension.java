/*
 * Builds a File in the same parent directory, named with what ExtractFileName returns plus the new
 * extension; nothing on disk is renamed.
 */
package pl.pelbenix.pwr.file;

import java.io.File;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.string.ExtractFileName;
import pl.pelbenix.pwr.system.Consts;

public class ReplaceFileExtension implements IOperator<File> {

	private static final long serialVersionUID = 1919390182438984591L;

	public File file;
	public String extension;

	public ReplaceFileExtension(File file, String extension) {
		this.file = file;
		this.extension = extension;
	}

	@Override
	public File apply() {
		String path = this.file.getParent();

		String name = new ExtractFileName(this.file).apply();
		// Returns null when ExtractFileName yields null.
		if (name == null) { return null; }

		// Consts.DOT is added only when the extension lacks it, so an extension with or without it
		// gives a single separator.
		if (!extension.startsWith(Consts.DOT)) {
			name = name + Consts.DOT;
		}

		File result = new File(path, name + extension);

		return result;
	}
}
