/*
 * Flood-fills 8-connected regions outward from seed coordinates and returns a channel with reached
 * pixels set to 1. Subclasses decide membership through pixelCondition, and a working value of 0
 * means the pixel has not been reached yet. apply queues each seed and drains the queue before
 * moving to the next seed.
 */
package pl.pelbenix.pwr.imagechannel.segmentation.regiongrowing;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;
import pl.pelbenix.pwr.roi.IROI;

//TODO: dokumentacja


public abstract class SeededRegionGrowing implements IOperator<IImageChannel> {
	
	protected IImageChannel imageChannel;
	
	private IImageChannel workingChanel;
	
	private IROI seeds;
	
	private Queue<int []> positionQueue;

	public SeededRegionGrowing(IImageChannel imageChannel, IROI seeds) {
		this.imageChannel = imageChannel;
		this.seeds = seeds;
	}
	
	protected abstract boolean pixelCondition(int x, int y);
	
	private void processNeighbour(int x, int y) {
		// The 0 test skips pixels already set to 1, but a pixel can still be queued twice before
		// it is set.
		if (workingChanel.inRange(x, y) && workingChanel.getValue(x, y)  == 0 && pixelCondition(x,y)) {
			positionQueue.add(new int[] {x, y});
		}
	  }
	
	private void processQueue() {
		while (!positionQueue.isEmpty()) {
			int [] coord = positionQueue.poll();
			// Repeats the check for pixels that were queued twice. Seeds also pass through here,
			// so a seed is marked without a pixelCondition test.
			if (workingChanel.getValue(coord) == 0) {
				workingChanel.setValue(coord, 1f);
				int x = coord[0];
				int y = coord[1];
				processNeighbour(x + 1, y);
				processNeighbour(x - 1, y);
				processNeighbour(x, y + 1);
				processNeighbour(x, y - 1);
				
				processNeighbour(x + 1, y + 1);
				processNeighbour(x + 1, y - 1);
				processNeighbour(x - 1, y + 1);
				processNeighbour(x - 1, y - 1);
			}
		}
	}



	public IImageChannel apply() {
		workingChanel = new ImageChannelFactory(imageChannel).apply();
		positionQueue = new LinkedList<int []>();
		List<int[]> coords = seeds.getROICoordinates();
		for (int[] coord : coords) {
			positionQueue.add(coord);
			processQueue();
		}
		return workingChanel;
	}

}
