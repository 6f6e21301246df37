package pl.pelbenix.pwr.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Writes and reads objects as Java binary serialization streams.
 */
public class BinarySerializer {

	/**
	 * Serializes an object into a file.
	 * 
	 * @return true if the object was written
	 */
	public static boolean serializeObject(File file, Object object) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(
					new FileOutputStream(file));
			try {
				out.writeObject(object);
			} finally {
				// Closing in finally releases the file even when writeObject throws; the exception
				// still reaches the catch, so the caller gets false.
				out.close();
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Deserializes an object from a file.
	 * 
	 * @return the object read, or null if it could not be read
	 */
	@SuppressWarnings("unchecked")
	public static <T> T deserializeObject(File file) {
		// Try-with-resources closes both streams on every path. Any failure gives null, including
		// a missing file, an empty file (no stream header) or a class that cannot be found.
		try (FileInputStream fileIn = new FileInputStream(file);
				ObjectInputStream in = new ObjectInputStream(fileIn)) {
			return (T) in.readObject();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
}
