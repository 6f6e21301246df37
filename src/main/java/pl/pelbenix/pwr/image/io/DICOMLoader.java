package pl.pelbenix.pwr.image.io;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.File;

import javax.imageio.ImageIO;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

/**
 * 
 * Simple DICOM file loader, file is load as gray scale image.
 * 
 */
public class DICOMLoader implements IOperator<IImageChannel> {

	private File file;
	
	/**
	 * Constructs operator
	 * 
	 * @param file File to read
	 */
	public DICOMLoader(final File file){
		this.file = file;
	}
	
	/**
	 * Perform processing over input channel
	 * 
	 * @return IImageChannel Loaded image channel
	 */
	public IImageChannel apply() {
		BufferedImage gotImg;
		try {
			// ImageIO.read gives null when no registered reader accepts the file; the next call
			// then throws and the method ends with null.
			gotImg = ImageIO.read(file);
			Raster r = gotImg.getData();
			int height = gotImg.getHeight();
			int width = gotImg.getWidth();
			
			// A one-element buffer takes only the first band of each pixel, which yields a
			// gray-scale channel; further bands are dropped.
			float[] pixel_tmp = new float[1];
			IImageChannel newPixelData = new ImageChannel(width, height);
			
			for (int x = 0; x < newPixelData.getXSize(); x++) {
				for (int y = 0; y < newPixelData.getYSize(); y++) {
					r.getPixel(x, y, pixel_tmp);
					newPixelData.setValue(x, y, pixel_tmp[0]);
				}
			}
			return newPixelData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached only after an exception, which is printed; null means the load failed.
		return null;
	}
}
