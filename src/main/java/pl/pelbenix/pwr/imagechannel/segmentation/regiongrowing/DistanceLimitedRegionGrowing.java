/*
 * Grows 8-connected regions from seed pixels over pixels whose source value exceeds threshold, but
 * only up to maxDistance steps from a seed, with each diagonal step counting as one. The working
 * channel records the largest remaining step budget that has reached each pixel, and a pixel is
 * expanded again only when it is reached with a larger budget. The result is passed through a
 * Limit operator with bounds 0 and 1.
 */
package pl.pelbenix.pwr.imagechannel.segmentation.regiongrowing;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.basic.Limit;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;
import pl.pelbenix.pwr.roi.IROI;

//TODO: dokumentacja


public class DistanceLimitedRegionGrowing implements IOperator<IImageChannel> {
  
  protected IImageChannel imageChannel;
  
  private IImageChannel workingChanel;
  
  private IROI seeds;
  
  private double threshold;
  
  private int maxDistance;
  

  private Queue<DistancePixel> positionQueue;
  


  
  

  public DistanceLimitedRegionGrowing(IImageChannel imageChannel, IROI seeds, double threshold, int maxDistance){
    this.imageChannel = imageChannel;
    this.seeds = seeds;
    this.threshold = threshold;
    this.maxDistance = maxDistance;
  }
  
  
  
  protected boolean pixelCondition(int x, int y) {
	  if (imageChannel.getValue(x,y) > threshold) {
		  return true;
	  } else {
		  return false;
	  }
  }
  
//TODO: dok
  private void processNeighbour(int x, int y, int distance) {
	if (workingChanel.inRange(x, y) && pixelCondition(x, y)) {
		positionQueue.add(new DistancePixel(x, y, distance));
	}
  }
  
  private void processQueue() {
	while (!positionQueue.isEmpty()) {
		DistancePixel pixel = positionQueue.poll();
		double value = workingChanel.getValue(pixel.x, pixel.y);
		// The test is strictly larger. With maxDistance 3, the seed stores 3, its neighbours are
		// queued with 2, theirs with 1, then 0, and a pixel reached again from a later seed with
		// more budget left is expanded again.
		if (value < pixel.distance) {
			workingChanel.setValue(pixel.x, pixel.y, pixel.distance);
			int x = pixel.x;
			int y = pixel.y;
			int nextDistance = pixel.distance - 1;
			processNeighbour(x + 1, y, nextDistance);
			processNeighbour(x - 1, y, nextDistance);
			processNeighbour(x, y + 1, nextDistance);
			processNeighbour(x, y - 1, nextDistance);
			
			processNeighbour(x + 1, y + 1, nextDistance);
			processNeighbour(x + 1, y - 1, nextDistance);
			processNeighbour(x - 1, y + 1, nextDistance);
			processNeighbour(x - 1, y - 1, nextDistance);
		}
	}
  }



  public IImageChannel apply() {
	List<int[]> coords = seeds.getROICoordinates();
	workingChanel = new ImageChannelFactory(imageChannel).apply();
	positionQueue = new LinkedList<DistancePixel>();
	for (int[] coord : coords) {
		// Seeds enter with the full budget and without a pixelCondition test, and the queue is
		// drained after each seed.
		positionQueue.add(new DistancePixel(coord[0], coord[1], maxDistance));
		processQueue();
	}
	workingChanel = new Limit(0f, 1f, true).apply(workingChanel);
	return workingChanel;
  }


}
