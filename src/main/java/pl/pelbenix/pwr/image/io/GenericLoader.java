package pl.pelbenix.pwr.image.io;

import com.sun.media.jai.codec.FileSeekableStream;

import java.io.File;
import java.io.IOException;

import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.converter.external.RenderedImagetoRGBConverter;

/**
 * This class represents an operator for loading/reading images
 * from external files. 
 * This works in JAI environment and supports any format supported by JAI.
 * 
 * <p>The following image formats are supported should be supported: 
 * bmp, jpeg, pnm, png, and tif.(sde and fpx are not supported) 
 * Exact list depends on JAI installation.</p>
 * 
 * @see IOperator
 */
public class GenericLoader implements IOperator<IRGBImage>{
	
	/**
	 * Arbitrary number
	 */
	private static final long serialVersionUID = -5525818153995244353L;
	
	/**
	 * JAI command for image loading
	 */
	private static String JAI_COMMAND = "stream";
	
	/**
	 * File for the loaded image
	 */
	public File imageFile;
	
	/**
	 * Constructs the image loader with a file to load
	 * 
	 * @param imgFile	File to load
	 */
	public GenericLoader(File imgFile){
		this.imageFile = imgFile;
	}
	
	/**
	 * Constructs the image loader with a file to load
	 * 
	 * @param imgFile	Name of the file to load
	 */
	public GenericLoader(String imgFile){
		// The name is turned into a File with no check that the file exists.
		this(new File(imgFile));
	}
	
	/**
	 * Set the image file to load
	 */
	public void setImageFile(File file){
		this.imageFile = file;
	}
	
	/**
	 * @see IOperator#apply()
	 */
	@Override
	public IRGBImage apply() {		
		FileSeekableStream fss = null;
		try{
			// An unreadable or missing file is reported by printing the exception and returning
			// null.
			fss = new FileSeekableStream(this.imageFile);
		}catch(IOException ex){
			ex.printStackTrace();
			return null;
		}
		// The JAI "stream" operation decodes from the seekable stream, so the format is whatever
		// the JAI installation recognizes.
		RenderedOp stream = JAI.create(JAI_COMMAND, fss);
		// A null result from JAI is reported on standard output and the method returns null.
		if(stream == null){ System.out.println("B\u0139\u201a\u00c4\u2026d odczytu obrazu przez pakiet JAI."); return null; }
		
		// The JAI image is turned into this library's RGB image.
		RenderedImagetoRGBConverter converter = new RenderedImagetoRGBConverter(stream);
		IRGBImage result = converter.apply();
		
		return result;
	}
	
}
