package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.image.IImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * This operator will decompose an IImage into a specific IImageChannel contained within the IImage
 * This 'operator' is of the Domain Mapping type, between two domains (Functional representaion)
 */
public class DecomposeImage implements IOperator<IImageChannel> {
	private IImage inputImage;
	private int channel;
	
	public DecomposeImage(IImage setImage, int channelNumber) {
		inputImage = setImage;
		channel = channelNumber;
	}
	
	public void setImage(IImage image) {
		this.inputImage = image;
	}
	
	public void setChannel(int channel) {
		this.channel = channel;
	}

	/**
	 * Returns the channel object from the image without copying it here, so in-place operators on
	 * the result act on whatever getChannel handed out.
	 */
	public IImageChannel apply() {
		IImageChannel outputChannel = null;
		outputChannel = inputImage.getChannel(channel);
		return outputChannel;
	}
}
