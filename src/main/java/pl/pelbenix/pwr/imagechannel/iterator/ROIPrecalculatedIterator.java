/*
 * Converts every region point to a flat channel index once, in the constructor, and then hands
 * those indexes out from last to first. next returns -1 once the list is used up, and reset starts
 * over.
 */
package pl.pelbenix.pwr.imagechannel.iterator;

import java.util.List;

import pl.pelbenix.pwr.IIterator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.roi.IROI;

public class ROIPrecalculatedIterator implements IIterator<IImageChannel> {
	private int[] indexes;
	private int index;
	
	public ROIPrecalculatedIterator(IROI roi, IImageChannel channel) {
		List<int[]> points = roi.getROICoordinates();
		indexes = new int[points.size()];
		for (int i = points.size() - 1; i >= 0; i--) {
			indexes[i] = channel.getIndex(points.get(i));
		}
		this.reset();
	}

	@Override
	public void reset() {
		index = indexes.length;
	}

	@Override
	public int next() {
		if (index <= 0)
			return -1;
		
		return indexes[--index];
	}

	@Override
	public int index() {
		return indexes[index];
	}

}
