package pl.pelbenix.pwr.image.io;

import net.sourceforge.jiu.codecs.BMPCodec;
import net.sourceforge.jiu.codecs.GIFCodec;
import net.sourceforge.jiu.codecs.IFFCodec;
import net.sourceforge.jiu.codecs.ImageCodec;
import net.sourceforge.jiu.codecs.PNGCodec;
import net.sourceforge.jiu.codecs.PNMCodec;
import net.sourceforge.jiu.codecs.tiff.TIFFCodec;

/**
 * This class is resonsible for selecting
 * appropriate codec for Java Image Utilities.
 *  
 */
public class ImageCodecPicker {
	
	/** File format for BMP */
	private static String BMP_FORMAT = ".bmp";
	/** File format for GIF */
	private static String GIF_FORMAT = ".gif";
	/** File format for PNG */
	private static String PNG_FORMAT = ".png";
	/** File format for IFF (Amiga format) */
	private static String IFF_FORMAT = ".iff";
	/** File format for PNM */
	private static String PNM_FORMAT = ".pnm";
	
	/** File format for TIF */
	private static String TIF_FORMAT = ".tif";
	/** File format for TIFF */
	private static String TIFF_FORMAT = ".tiff";
	
	/**
	 * Selects codec by an analogy of file extension
	 * 
	 * @param fileName name of the file
	 * @return appropriate codec
	 * 
	 */
	public static ImageCodec getCodec(String fileName){
		
		// Lower-casing lets extensions such as ".PNG" or ".Tif" match.
		String checkedName = fileName.toLowerCase();
		
		// Matching is by suffix only; file contents are not inspected.
		if(checkedName.endsWith(ImageCodecPicker.BMP_FORMAT))
			return new BMPCodec();
		else if(checkedName.endsWith(ImageCodecPicker.GIF_FORMAT))
			return new GIFCodec();
		else if(checkedName.endsWith(ImageCodecPicker.PNG_FORMAT))
			return new PNGCodec();
		else if(checkedName.endsWith(ImageCodecPicker.IFF_FORMAT))
			return new IFFCodec();
		else if(checkedName.endsWith(ImageCodecPicker.PNM_FORMAT))
			return new PNMCodec();
		
		else if(checkedName.endsWith(ImageCodecPicker.TIF_FORMAT))
			return new TIFFCodec();
		else if(checkedName.endsWith(ImageCodecPicker.TIFF_FORMAT))
			return new TIFFCodec();
		
		else
			return null;
	}

}
