/*
 * Visits the points of a region of interest in reverse list order and turns each coordinate pair
 * into the channel's flat index on demand. index repeats the value that the last next call
 * returned.
 */
package pl.pelbenix.pwr.imagechannel.iterator;

import java.util.List;

import pl.pelbenix.pwr.IIterator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.roi.IROI;

public class ROIIterator implements IIterator<IImageChannel> {
	private List<int[]> points;
	private IImageChannel channel;
	private int index;
	private int temp;
	
	public ROIIterator(IROI roi, IImageChannel channel) {
		this.channel = channel;
		this.points = roi.getROICoordinates();
		this.reset();
	}
	
	@Override
	public void reset() {
		index = this.points.size();
	}

	@Override
	public int next() {
		index--;
		temp = channel.getIndex(points.get(index));
		return temp;
	}

	@Override
	public int index() {
		return temp;
	}
}
