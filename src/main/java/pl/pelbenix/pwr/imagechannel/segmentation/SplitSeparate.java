/*
 * Finds the 8-connected groups of pixels whose value exceeds threshold and returns each group as a
 * ROIPixels. apply scans a clone of the channel row by row. At each remaining above-threshold
 * pixel, processPixel opens a new segment and queue, and process drains that queue breadth-first
 * while checkNextPosition adds neighbours. The clone, the current segment and the queue are shared
 * fields reset by each apply or processPixel call.
 */
package pl.pelbenix.pwr.imagechannel.segmentation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.basic.CloneChannel;
import pl.pelbenix.pwr.roi.IROI;
import pl.pelbenix.pwr.roi.model.ROIPixels;

public class SplitSeparate implements IOperator<IROI[]>{

  private static final long serialVersionUID = -6991722997004764666L;

  private IImageChannel imageChannel;
  
  private float threshold;
  
  private IImageChannel workingChanel;
  
  private List<IROI> imageSegments;
  
  private ROIPixels workingSegment;
  
  private Queue<Pixel> positionQueue;
  
  
  private IROI[] result;
  
  class Pixel{
    public int x;
    public int y;
    
    public Pixel(int x, int y){
      this.x = x;
      this.y = y;
    }
    
    /**
     * Compares coordinates only, which lets positionQueue.contains skip a pixel that is already
     * waiting in the queue.
     */
    public boolean equals(Object obj){
      Pixel p = (Pixel)obj;
      
      if(p.x == this.x && p.y == this.y)
        return true;
      
      return false;
    }
  }
  
  public SplitSeparate(IImageChannel imageChannel, float threshold){
    this.imageChannel = imageChannel;
    this.threshold = threshold;
  }
  
  public SplitSeparate(IImageChannel imageChannel){
    // A threshold of 0 means any positive value belongs to a segment.
    this(imageChannel, 0);
  }
  
  private void checkNextPosition(int x, int y){
    if(workingChanel.inRange(x, y)){
      Pixel nextPosition = new Pixel(x, y);
      double value = workingChanel.getValue(x, y);
      // Pixels already taken were zeroed, so the value test rejects them, while the contains check
      // rejects pixels still queued. Together these keep each pixel in at most one segment, as
      // long as threshold is not negative.
      if(value > threshold && !positionQueue.contains(nextPosition)){
        positionQueue.add(nextPosition);
      }
    }
  }
  
  private void process(){
    while(!positionQueue.isEmpty()){
      Pixel position = positionQueue.poll();
      // Zeroing marks the pixel as taken, which also stops the row scan in apply from starting a
      // second segment on it.
      workingChanel.setValue(position.x, position.y, 0f);
      workingSegment.quickAdd(position.x, position.y);
      
      int x = position.x;
      int y = position.y;
      
      checkNextPosition(x - 1, y + 0);
      checkNextPosition(x + 1, y + 0);
      checkNextPosition(x + 0, y - 1);
      checkNextPosition(x + 0, y + 1);
      checkNextPosition(x - 1, y - 1);
      checkNextPosition(x + 1, y - 1);
      checkNextPosition(x - 1, y + 1);
      checkNextPosition(x + 1, y + 1);
    }
  }
  
  private void processPixel(int x, int y){
    double value = workingChanel.getValue(x, y);
    
    if (value > threshold) {
      Pixel position = new Pixel(x,y);
      workingSegment = new ROIPixels(imageChannel.getXSize(), imageChannel.getYSize());
      positionQueue = new LinkedList<Pixel>();
      positionQueue.add(position);
      process();
      imageSegments.add(workingSegment);
    }
  }
  
  public IROI[] apply() {
    this.workingChanel = new CloneChannel(imageChannel).apply();
    imageSegments = new ArrayList<IROI>();
    
    for(int y = 0; y < workingChanel.getYSize(); y++){
      for(int x = 0; x < workingChanel.getXSize(); x++){
        processPixel(x,y);
      }
    }
    
    result = new IROI[imageSegments.size()];
    for(int i = 0; i < result.length; i++){
      result[i] = imageSegments.get(i);
    }
    
    return result;
  }

}
