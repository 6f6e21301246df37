/*
 * Writes the held object to the held file through BinarySerializer and returns the boolean it
 * reports. Both the file and the object can be changed through setters, so one instance can be
 * reused for several writes.
 */
package pl.pelbenix.pwr.file;

import java.io.File;

import pl.pelbenix.pwr.IOperator;

public class Serializer<T> implements IOperator<Boolean> {

	private static final long serialVersionUID = 484730489786621099L;
	private File file;

	private T data;

	public Serializer(File file, T data) {
		this.file = file;
		this.data = data;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public void setObject(T data) {
		this.data = data;
	}

	@Override
	public Boolean apply() {
		// serialize object
		boolean result = BinarySerializer.serializeObject(this.file, this.data);
		return new Boolean(result);
	}

}
