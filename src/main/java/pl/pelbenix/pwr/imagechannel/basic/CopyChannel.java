/*
 * Writes a source channel's values into a target channel index by index, and returns the target.
 * When no target is given, apply creates one with the source's size.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

/**
 * This operator will copy the values to a targetChannel from a source channel
 */
public class CopyChannel implements IOperator<IImageChannel> {
	private IImageChannel targetChannel;
	private IImageChannel sourceChannel;
	
	public CopyChannel() {
		this(null,null);
	}
	
	public CopyChannel(IImageChannel setSourceChannel) {
		targetChannel = null;
		sourceChannel = setSourceChannel;
	}
	
	public CopyChannel(IImageChannel setTargetChannel, IImageChannel setSourceChannel) {
		targetChannel = setTargetChannel;
		sourceChannel = setSourceChannel;
	}

	public IImageChannel apply() {
		IImageChannel outputChannel = null;
		// The created target is stored in the field, so later apply calls overwrite that same
		// channel.
		if (targetChannel == null && sourceChannel != null)
			targetChannel = new ImageChannel(sourceChannel.getSize());
		if (targetChannel == null)
			return null;

		outputChannel = targetChannel;

		// The loop bound comes from the target, so the source needs at least as many indices as
		// the target.
		int maxIndex = targetChannel.getMaxIndex();
		for (int i = 0; i < maxIndex; i++) {
			outputChannel.setValue(i, sourceChannel.getValue(i));
		}
		return outputChannel;
	}
}
