/*
 * Produces a new channel holding the same values as the source, creating it through
 * ImageChannelFactory from the source and then copying each linear index from 0 to getMaxIndex() -
 * 1.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

/**
 * This operator will clone a specified IImageChannel
 * 
 * Required arguments
 *   IImageChannel channel
 */
public class CloneChannel implements IOperator<IImageChannel> {
	private IImageChannel sourceChannel;

	public CloneChannel(IImageChannel setInputChannel) {
		sourceChannel = setInputChannel;
	}

	public IImageChannel apply() {
		IImageChannel outputChannel = null;
		outputChannel = new ImageChannelFactory(sourceChannel).apply();

		int maxIndex = sourceChannel.getMaxIndex();
		for (int i = 0; i < maxIndex; i++) {
			outputChannel.setValue(i, sourceChannel.getValue(i));
		}
		return outputChannel;
	}
	
}
