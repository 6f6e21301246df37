/*
 * Turns a path string into a File object; nothing on disk is checked or created.
 */
package pl.pelbenix.pwr.file;

import java.io.File;

import pl.pelbenix.pwr.IOperator1P;

public class StringToFile implements IOperator1P<File, String> {

	private static final long serialVersionUID = -5552045251751662907L;

	@Override
	public File apply(String value) {
		File result = new File(value);
		return result;
	}
}
