/*
 * Walks every raster index of a channel from last to first. reset puts the cursor one past the
 * end, and each next call steps it down before returning it.
 */
package pl.pelbenix.pwr.imagechannel.iterator;

import pl.pelbenix.pwr.IIterator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class BasicIterator implements IIterator<IImageChannel> {
	private int index;
	private int end;
	
	public BasicIterator(IImageChannel imageChannel) {
		this.end = imageChannel.getMaxIndex();
		this.reset();
	}
	
	@Override
	public final void reset() {
		this.index = this.end;
	}

	@Override
	public final int next() {
		this.index--;
		return this.index;
	}

	@Override
	public final int index() {
		return this.index;
	}
}
