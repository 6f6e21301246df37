package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

/**
 * The AddChannel operator will add the contents of one IImageChannel to another, the operation will be performed inplace if that operator has been selected
 * The following operator constraints must be met:
 * 1. Both channels must be of the same size
 */
public class AddChannel implements IOperator2P<IImageChannel, IImageChannel, IImageChannel> {
	private boolean inPlace;

	public AddChannel() {
		this(false);
	}

	public AddChannel(boolean newInPlace) {
		super();
		inPlace = newInPlace;
	}

	/**
	 * parameterChannel is read at every index below the input's getMaxIndex, so it must hold at
	 * least that many values. A null input gives null; a null parameter throws once a value is
	 * read.
	 */
	public IImageChannel apply(IImageChannel inputChannel, IImageChannel parameterChannel) {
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
			outputChannel.setValue(i, inputChannel.getValue(i) + parameterChannel.getValue(i));
		}
		return outputChannel;
	}
}
