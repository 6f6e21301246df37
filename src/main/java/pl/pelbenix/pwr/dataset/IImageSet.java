package pl.pelbenix.pwr.dataset;

import java.io.File;

import pl.pelbenix.pwr.image.IRGBImage;

/**
 *         <p>
 *         Interface for set of images. Example: Several photo images
 */
public interface IImageSet extends IDataSet {
	/**
	 * Path of image i. getImage(i) returns the loaded image for the same element.
	 */
	public File getImageFile(int i);

	public IRGBImage getImage(int i);
}
