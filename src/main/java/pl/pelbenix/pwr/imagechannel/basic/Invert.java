package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

/**
 * This operator will invert a channel (in.-Out.)
 * The following operator constraints must be met:
 *  At least fill out the required arguments
 */
public class Invert implements IOperator<IImageChannel> {
	private IImageChannel inputChannel;
	private boolean inPlace;

	public Invert(IImageChannel newChannel) {
		this(newChannel,false);
	}
	
	public Invert(IImageChannel newChannel, boolean newInPlace) {
		super();
		inputChannel = newChannel;
		inPlace = newInPlace;
	}

	public IImageChannel apply() {
		IImageChannel outputChannel = null;
		if (inputChannel == null)
			return null;
		// In-place mode writes into the input channel and returns it.
		if (inPlace) {
			outputChannel = inputChannel;
		} else {
			outputChannel = new ImageChannelFactory(inputChannel).apply();
		}
		int maxIndex = inputChannel.getMaxIndex();
		// /TODO: check if there is a 'faster' way of scanning all index pixels
		// in bidimensional channel
		for (int i = 0; i < maxIndex; i++) {
			// Assumes values in 0..1, so 0.25 becomes 0.75. Values outside that range are mirrored
			// around 0.5 and stay outside it.
			outputChannel.setValue(i, 1.0f - inputChannel.getValue(i));
		}
		return outputChannel;
	}
}
