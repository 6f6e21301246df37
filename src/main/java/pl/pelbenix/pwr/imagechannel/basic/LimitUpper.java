package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

/**
 * This operator limits the upper values of a channel (in.-out.) if the pixel is larger than upperValue upperValue will be used instead
 * The following operator constraints must be met:
 *  At least fill out the required arguments
 */
public class LimitUpper implements IOperator<IImageChannel> {
	private IImageChannel inputChannel;
	private boolean inPlace;
	private final float upperValue;
	
	public LimitUpper(IImageChannel newChannel) {
		this(newChannel, 1.0f, false);
	}
	
	public LimitUpper(IImageChannel newChannel, boolean newInPlace) {
		this(newChannel, 1.0f, newInPlace);
	}
	
	public LimitUpper(IImageChannel newChannel, float newUpperValue, boolean newInPlace) {
		super();
		inputChannel = newChannel;
		upperValue = newUpperValue;
		inPlace = newInPlace;
		// Prints on every construction, including through the shorter constructors.
		System.out.println("LimitUpper on "+inputChannel+" with upperValue "+upperValue+", inPlace "+inPlace);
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
			// Only the upper bound is applied: with the default 1.0, a value of 1.3 becomes 1.0
			// while -0.5 is kept.
			outputChannel.setValue(i, Math.min(inputChannel.getValue(i), upperValue));
		}
		return outputChannel;
	}
}
