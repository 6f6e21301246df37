/*
 * Writes each string to the file in UTF-8, followed by EOL, replacing any existing content.
 * Returns false if any step throws.
 */
package pl.pelbenix.pwr.file.text;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import pl.pelbenix.pwr.IOperator2P;

public class SerializeStringList implements IOperator2P<Boolean, File, List<String>> {

	/**
	 * This field is public and not final, so changing it changes the line ending for every later
	 * write.
	 */
	public static String EOL = "\r\n";

	@Override
	public Boolean apply(File file, List<String> stringList) {

		try {

			FileOutputStream fos = new FileOutputStream(file);
			OutputStreamWriter out = new OutputStreamWriter(fos, "UTF-8");

			for (String str : stringList) {
				out.write(str + SerializeStringList.EOL);
			}

			// Closing the writer flushes its buffered text to the file.
			out.close();
			fos.close();

		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}

		return true;
	}
}
