package pl.pelbenix.pwr.image.io;

import java.io.File;

import net.sourceforge.jiu.codecs.CodecMode;
import net.sourceforge.jiu.codecs.ImageCodec;
import net.sourceforge.jiu.data.MemoryRGB24Image;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.converter.external.RGBtoMemoryRGB24Converter;

/**
 * This class represents an operator for saving an image to external files.
 * The saved file is guessed by the name of file (extension)
 * 
 * See ImageCodecPicker for list of supported files.
 * 
 * See IOperators for details on this kind of classes
 * 
 * See ImageCodecPicker for a list of recognized
 * image formats (file extensions)
 * 
 * @see net.sourceforge.jiu.codecs.ImageCodec
 * @see IOperator
 */
public class GenericSaver implements IOperator<Boolean>{
	
	/**
	 * Arbitrary number
	 */
	private static final long serialVersionUID = -2984276351173506579L;

	/**
	 * Image to process
	 */
	public IRGBImage inputImage;
	
	/**
	 * File for the saved image
	 */
	public File outputFile;
	
	/**
	 * Constructs this object with both inputImage and outputFile set
	 * 
	 * @param inputImage	image to save
	 * @param outputFile	output file
	 * @see #setImage(IRGBImage)
	 * @see #setFile(File)
	 */
	public GenericSaver(IRGBImage inputImage, File outputFile){
		this.inputImage = inputImage;
		this.outputFile = outputFile;
	}
	
	/**
	 * Sets image to process
	 * 
	 * @param inputImage IRGBImage image to be processed
	 */
	public void setImage(final IRGBImage inputImage){
		this.inputImage = inputImage;
	}

	/**
	 * Sets output file
	 * 
	 * @param outputFile Output-file
	 */
	public void setFile(final File outputFile){
		this.outputFile = outputFile;
	}
	
	/**
	 * @see IOperator#apply()
	 */
	public Boolean apply() {		
		//convert image 
		RGBtoMemoryRGB24Converter converter = new RGBtoMemoryRGB24Converter(this.inputImage);
		// A failed conversion gives false before any codec or file is touched.
		MemoryRGB24Image memImage = converter.apply();
		if(memImage == null)
			return new Boolean(false);
		
		//select appropriate codec
		ImageCodec imageCodec = ImageCodecPicker.getCodec(this.outputFile.getAbsolutePath());
		if(imageCodec == null)
			return new Boolean(false);
			
		//save image
		try {
			// The image must be set before the file and process call; any exception is printed and
			// gives false.
			imageCodec.setImage(memImage);
			imageCodec.setFile(this.outputFile, CodecMode.SAVE);
			imageCodec.process();                   
		}catch(Exception ex){
			ex.printStackTrace();
			return new Boolean(false);
		}finally{
			// The codec is closed on every path past this point, including after a failed save.
			imageCodec.close();
		}
		
		return new Boolean(true);
	}
	
}
