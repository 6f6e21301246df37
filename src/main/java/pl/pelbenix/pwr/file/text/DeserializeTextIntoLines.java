package pl.pelbenix.pwr.file.text;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

import pl.pelbenix.pwr.IOperator1P;

/**
 * Reads a text file as a list of its lines.
 */
public class DeserializeTextIntoLines implements IOperator1P<List<String>, File> {

	@Override
	public List<String> apply(File file) {
		try {
			return Files.readAllLines(file.toPath(), Charset.defaultCharset());
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
