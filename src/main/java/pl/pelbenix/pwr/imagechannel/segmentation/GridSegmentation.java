/*
 * Partitions a channel's pixel area into a gridX by gridY grid of rectangular cells and returns
 * one ROIPixels per cell, in row-major order (index binY * gridX + binX). apply sizes each ROI to
 * the full channel and then puts each pixel into exactly one cell by integer scaling. The setters
 * only affect later apply calls.
 */
package pl.pelbenix.pwr.imagechannel.segmentation;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.roi.IROI;
import pl.pelbenix.pwr.roi.model.ROIPixels;

public class GridSegmentation implements IOperator1P<IROI[], IImageChannel> {
  
  private static final long serialVersionUID = 4146988458871690482L;
  
  
  private int gridX;
  
  private int gridY;
  
  public GridSegmentation(){
    this(5,5);
  }
  
  
  public GridSegmentation(int gridX, int gridY){
    this.gridX = gridX;
    this.gridY = gridY;
  }
  
  public void setGridX(int x){
    this.gridX = x;
  }
  
  public void setGridY(int y){
    this.gridY = y;
  }

  public IROI[] apply(IImageChannel imageChannel) {
    int count = gridX * gridY;
    
    IROI[] imagePointCollection = new IROI[count];
    
    for(int i = 0; i < count; i++){
      imagePointCollection[i] = new ROIPixels(imageChannel.getXSize(), imageChannel.getYSize());
    }
    
    for(int x = 0; x < imageChannel.getXSize(); x++){
      for(int y = 0; y < imageChannel.getYSize(); y++){
        // Integer scaling maps columns to cells: with xSize 10 and gridX 3, x 0..3 give 0, x 4..6
        // give 1 and x 7..9 give 2.
        int binX = (x *  gridX) / imageChannel.getXSize();
        if(binX >= gridX){
          binX = gridX - 1;
        }
        
        int binY = (y *  gridY) / imageChannel.getYSize();
        if(binY >= gridY){
          binY = gridY - 1;
        }
        
        ((ROIPixels)imagePointCollection[binY * gridX + binX]).quickAdd(x, y);
      }
    }
    return imagePointCollection;
  }
  
  public String toString(){
    return new StringBuilder("Grid(").append(this.gridX).append(",").append(this.gridY).append(")").toString();
  }

  
}
