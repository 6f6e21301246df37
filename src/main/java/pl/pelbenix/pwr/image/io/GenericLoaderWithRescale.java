package pl.pelbenix.pwr.image.io;

import com.sun.media.jai.codec.FileSeekableStream;

import java.awt.image.renderable.ParameterBlock;
import java.io.File;
import java.io.IOException;

import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.converter.external.RenderedImagetoRGBConverter;

/**
 * This class is an extension to GenericLoader.
 * It has the following purpose:
 * - load image (same as above)
 * - scale image if nececessary
 * 
 * @see IOperator2P
 */
public class GenericLoaderWithRescale implements IOperator2P<IRGBImage, File, int[]>{
	
	/**
	 * JAI command for image loading
	 */
	private static String JAI_COMMAND = "stream";

	
	/**
	 * @param imageFile File to be loaded
	 * @param workingResolution Maximum resolution (width, height) of the resulting image
	 */
	public IRGBImage apply(File imageFile, int[] workingResolution) {		
		
		FileSeekableStream fss = null;
		try{
			// A failure to open the file is printed and returns null, as in GenericLoader.
			fss = new FileSeekableStream(imageFile);
		}catch(IOException ex){
			ex.printStackTrace();
			return null;
		}
		RenderedOp stream = JAI.create(JAI_COMMAND, fss);
		if(stream == null){ 
			return null; 
		}

		
		//determine image size
		int w = stream.getWidth();
		int h = stream.getHeight();
		
		//maximum allowed resolution
		int maxX = workingResolution[0];
		// workingResolution must hold at least two elements: the maximum width, then the maximum
		// height.
		int maxY = workingResolution[1];
		
		//determine scale
		float scale = 1.0f;
		float sx = 1.0f;
		float sy = 1.0f;
		// Scaling only shrinks. Each axis gets a ratio below 1 only when it exceeds its limit, and
		// the smaller ratio keeps the aspect ratio. Example: 2000x1000 with limit 800x600 gives sx
		// 0.4 and sy 0.6, so scale 0.4 and about 800x400.
		if(w > maxX)
			sx = (float)maxX / (float)w;
		if(h > maxY)
			sy = (float)maxY / (float)h;
		scale = Math.min(sx,sy);
		
		System.out.println("Image resolution is ("+w+", "+h+"), rescale set to: " + scale);
		
		//scale (if necessary)
		RenderedOp scaled = null;
		// The exact comparison holds, since scale stays exactly 1.0f only when neither axis
		// exceeds its limit.
		if(scale != 1.0f){
			Interpolation interp = Interpolation.getInstance(Interpolation.INTERP_BICUBIC);
			ParameterBlock params = new ParameterBlock();
			params.addSource(stream);
			// The same factor on both axes, followed by zero translation, as the JAI "scale"
			// operation takes its parameters.
			params.add(new Float(scale)); params.add(new Float(scale));
			params.add(0.0f); params.add(0.0f); //x and y translation
			params.add(interp);
			scaled = JAI.create("scale", params);
			int nw, nh;
			nw = scaled.getWidth();
			nh = scaled.getHeight();
			System.out.println("Image resolution after rescale is ("+nw+", "+nh+")");
		}else
			scaled = stream;
			
		//convert the (scaled) image into an RGB image
		RenderedImagetoRGBConverter converter = new RenderedImagetoRGBConverter(scaled);
		IRGBImage result = converter.apply();
		return result;
	}
	
}
