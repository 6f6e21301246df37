/*
 * Draws a line between two points into the canvas fixed at construction. It steps one pixel at a
 * time along whichever axis the line spans further and interpolates the other coordinate. Each
 * point is passed to DrawBox with the thickness and value, and apply returns the same canvas.
 */
package pl.pelbenix.pwr.imagechannel.draw;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class DrawThickLine implements IOperator<IImageChannel> {

  private IImageChannel canvas;
  private int x1;
  private int x2;
  private int y1;
  private int y2;
  private float value;
  private int thickness;

  public DrawThickLine(IImageChannel _canvas, int _x1, int _y1, int _x2,
      int _y2, float _value, int _thickness) {
    canvas = _canvas;
    x1 = _x1;
    y1 = _y1;
    x2 = _x2;
    y2 = _y2;
    value = _value;
    thickness = _thickness;
  }

  public DrawThickLine(IImageChannel _canvas, int[] _p1, int[] _p2,
      float _value, int _thickness) {
    canvas = _canvas;
    x1 = _p1[0];
    y1 = _p1[1];
    x2 = _p2[0];
    y2 = _p2[1];
    value = _value;
    thickness = _thickness;
  }

  @Override
  public IImageChannel apply() {

    // A tie in span, including a single point, goes to the y-stepping branch, so in this branch
    // endX is always greater than startX and the division is never by zero.
    if (Math.abs(x1 - x2) > Math.abs(y1 - y2)) {
      int startX;
      int startY;
      int endX;
      int endY;
      if (x1 < x2) {
        startX = x1;
        startY = y1;
        endX = x2;
        endY = y2;
      } else {
        startX = x2;
        startY = y2;
        endX = x1;
        endY = y1;
      }

      float y = startY;

      for (int x = startX; x <= endX; x++) {
        // The interpolated coordinate is truncated by the cast: from (0,0) to (4,2), x=1 gives
        // y=0.5 and draws at y=0, and x=3 gives 1.5 and draws at y=1.
        y = startY + (endY - startY) * ((float) ((x - startX)) / ((float) (endX - startX)));
        new DrawBox(canvas, x, (int) y, thickness, value).apply();
      }
    } else {
      int startX;
      int startY;
      int endX;
      int endY;
      if (y1 < y2){
        startX = x1;
        startY = y1;
        endX = x2;
        endY = y2;
      } else {
        startX = x2;
        startY = y2;
        endX = x1;
        endY = y1;
      }
      
      float x = startX;

      for (int y = startY; y <= endY; y++) {
        // a single-point line keeps x at startX instead of dividing by zero
        if (endY != startY) {
          x = startX
              + (endX - startX)
              * ((float) (y - startY) / (endY - startY));
        }
        new DrawBox(canvas, (int) x, y, thickness, value).apply();
      }
    }
    return canvas;
  }

}
