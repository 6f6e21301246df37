/*
 * Reads one object back from the given file through BinarySerializer and returns it as type T.
 */
package pl.pelbenix.pwr.file;

import java.io.File;

import pl.pelbenix.pwr.IOperator;

public class Deserializer<T> implements IOperator<T> {

	private static final long serialVersionUID = -5775522233723426931L;
	private File file;

	public Deserializer(File file) {
		this.file = file;
	}

	@Override
	public T apply() {

		// deserialize object
		T result = BinarySerializer.deserializeObject(file);

		return result;
	}
}
