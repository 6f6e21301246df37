/*
 * Stand-in for Java Advanced Imaging's com.sun.media.jai.codec.FileSeekableStream,
 * which no registry serves: it only names a readable file for JAI.create("stream", ...).
 */
package com.sun.media.jai.codec;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileSeekableStream {

	private final File file;

	public FileSeekableStream(File file) throws IOException {
		if (!file.isFile() || !file.canRead()) {
			throw new FileNotFoundException(file.getPath());
		}
		this.file = file;
	}

	public File getFile() {
		return file;
	}
}
