/*
 * Draws a plus sign centred at (x, y): a horizontal run and a vertical run, each 2*size+1 pixels
 * long. The centre pixel is written twice. Pixels outside the canvas are skipped.
 */
package pl.pelbenix.pwr.imagechannel.draw;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * Operator rysujący plus 
 *
 */
public class DrawPlus implements IOperator<IImageChannel> {

  private IImageChannel canvas;
  private int x, y;
  private int size;
  private float value;

  public DrawPlus(IImageChannel canvas, int x, int y, int size, float value) {
    this.canvas = canvas;
    this.x = x;
    this.y = y;
    this.size = size;
    this.value = value;
  }

  @Override
  public IImageChannel apply() {
    for (int dx = x - size; dx <= x + size; dx++) {
      if (canvas.inRange(dx, y)) {
        canvas.setValue(dx, y, value);
      }
    }

    for (int dy = y - size; dy <= y + size; dy++) {
      if (canvas.inRange(x, dy)) {
        canvas.setValue(x, dy, value);
      }
    }

    return canvas;
  }
}
