/*
 * Fills an axis-aligned rectangle centred at (x, y) that reaches sizeX and sizeY pixels to each
 * side. It therefore covers (2*sizeX+1) by (2*sizeY+1) pixels, so a size of 1 gives a 3x3 block.
 * Pixels off the canvas are skipped. A negative size draws nothing.
 */
package pl.pelbenix.pwr.imagechannel.draw;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * Operator rysujący prostokąt
 *
 */
public class DrawBox implements IOperator<IImageChannel> {

  private IImageChannel canvas;
  private int x, y;
  private int sizeX, sizeY;
  private float value;

  public DrawBox(IImageChannel canvas, int x, int y, int size, float value) {
    this.canvas = canvas;
    this.x = x;
    this.y = y;
    this.sizeX = size;
    this.sizeY = size;
    this.value = value;
  }

  public DrawBox(IImageChannel canvas, int x, int y, int sizeX, int sizeY, float value) {
    this.canvas = canvas;
    this.x = x;
    this.y = y;
    this.sizeX = sizeX;
    this.sizeY = sizeY;
    this.value = value;
  }

  @Override
  public IImageChannel apply() {
    for (int dx = x - sizeX; dx <= x + sizeX; dx++) {
      for (int dy = y - sizeY; dy <= y + sizeY; dy++) {
        if (canvas.inRange(dx, dy)) {
          canvas.setValue(dx, dy, value);
        }
      }
    }

    return canvas;
  }

}
