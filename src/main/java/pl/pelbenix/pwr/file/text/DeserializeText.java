/*
 * Reads a whole text file into one string, using the platform's default charset unless an encoding
 * name is given. Lines are joined with Consts.NEW_LINE between them, so the file's own line
 * endings are replaced. No separator is added after the last line.
 */
package pl.pelbenix.pwr.file.text;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.system.Consts;

public class DeserializeText implements IOperator<String> {

	private File file;
	private String encoding;

	public DeserializeText(File file) {
		this.file = file;
		this.encoding = null;
	}

	public DeserializeText(File file, String encoding) {
		this.file = file;
		this.encoding = encoding;
	}

	@Override
	public String apply() {

		System.out.println("Reading: " + file.getAbsolutePath());

		StringBuilder result = new StringBuilder();

		String line = null;
		boolean start = true;
		try {
			FileInputStream fis = new FileInputStream(file);
			InputStreamReader isr = null;

			if (encoding == null) {
				isr = new InputStreamReader(fis);
			} else {
				isr = new InputStreamReader(fis, this.encoding);
			}

			BufferedReader in = new BufferedReader(isr);

			while ((line = in.readLine()) != null) {

				// if more than one line
				if (!start) {
					result.append(Consts.NEW_LINE);
				}

				// add line
				result.append(line);

				// flag
				start = false;
			}

			in.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		return result.toString();
	}
}
