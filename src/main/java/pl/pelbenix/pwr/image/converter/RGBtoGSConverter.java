/*
 * Converts RGB to grayscale by averaging the three components of each pixel into the gray channel
 * of a new image of the same size.
 */
package pl.pelbenix.pwr.image.converter;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.image.IGSImage;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.model.GSImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class RGBtoGSConverter implements IOperator<IGSImage>{

	public IRGBImage inputImage;
	
	public RGBtoGSConverter(IRGBImage image){
		inputImage = image;
	}
	
	public void setImage(IRGBImage image){
		inputImage = image;
	}
	
	public IGSImage apply() {
		float r,g,b;
		IGSImage outputImage = new GSImage(inputImage.getSize());
		IImageChannel grayChannel = outputImage.getGrayChannel();
		
		// The red channel's getMaxIndex sets the pixel count for all three input channels.
		for (int i = 0; i < inputImage.getRedChannel().getMaxIndex(); i++){
			r = inputImage.getRedChannel().getValue(i);
			g = inputImage.getGreenChannel().getValue(i);
			b = inputImage.getBlueChannel().getValue(i);
			
			// Unweighted mean: r = 0.3, g = 0.6 and b = 0.9 give 0.6.
			grayChannel.setValue(i, (r + g + b)/3F);
		}
		
		return outputImage;
	}
}
