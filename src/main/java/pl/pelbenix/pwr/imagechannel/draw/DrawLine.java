/*
 * Rasterises a segment by stepping one pixel at a time along its longer axis and interpolating the
 * other coordinate, which is truncated to an int. The endpoints are ordered so that the loop
 * counts upward, and both ends are drawn. Pixels that fall off the canvas are skipped, which lets
 * segments run partly outside it.
 */
package pl.pelbenix.pwr.imagechannel.draw;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * Operator rysujący odcinek
 *
 */
public class DrawLine implements IOperator<IImageChannel> {

  private IImageChannel canvas;
  private int x1, x2, y1, y2;
  private float value;

  public DrawLine(IImageChannel canvas, int x1, int y1, int x2, int y2, float value) {
    this.canvas = canvas;
    this.x1 = x1;
    this.y1 = y1;
    this.x2 = x2;
    this.y2 = y2;
    this.value = value;
  }

  public DrawLine(IImageChannel canvas, int[] p1, int[] p2, float value) {
    this.canvas = canvas;
    this.x1 = p1[0];
    this.y1 = p1[1];
    this.x2 = p2[0];
    this.y2 = p2[1];
    this.value = value;

  }

  @Override
  public IImageChannel apply() {
    float x, y;
    // The comparison is strict, so exact diagonals and zero-length segments take the vertical
    // branch. In this branch the X difference is never 0, so dividing by endX - startX is safe.
    if (Math.abs(x1 - x2) > Math.abs(y1 - y2)) { // Czyli jesteśmy bardziej poziomo
      int startX, startY, endX, endY;
      if (x1 < x2) {
        startX = x1;
        startY = y1;
        endX = x2;
        endY = y2;
      }
      else {
        startX = x2;
        startY = y2;
        endX = x1;
        endY = y1;
      }

      y = startY;
      for (int i = startX; i <= endX; i++) {
        // For example, from (0,0) to (4,2), i = 2 gives 0 + 2*(2/4) = 1.0, so the pixel (2,1) is
        // set.
        y = startY + (endY - startY) * ((float) (i - startX) / (endX - startX));
        if (canvas.inRange(i, (int) y)) {
          canvas.setValue(i, (int) y, value);
        }
      }

    }
    else {
      int startX, startY, endX, endY;
      if (y1 < y2) {
        startX = x1;
        startY = y1;
        endX = x2;
        endY = y2;
      }
      else {
        startX = x2;
        startY = y2;
        endX = x1;
        endY = y1;
      }

      x = startX;
      for (int i = startY; i <= endY; i++) {
        // a zero-length segment is a single point at the start
        x = endY == startY ? startX : startX + (endX - startX) * ((float) (i - startY) / (endY - startY));
        if (canvas.inRange((int) x, i)) {
          canvas.setValue((int) x, i, value);
        }
      }
    }

    return canvas;
  }

}
