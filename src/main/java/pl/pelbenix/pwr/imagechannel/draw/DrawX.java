/*
 * Draws an X centred on a point: the centre pixel plus four diagonal arms of size pixels each,
 * skipping any arm pixel outside the canvas range. For size 2 that is up to 9 pixels, and a size
 * of 0 or less draws only the centre.
 */
package pl.pelbenix.pwr.imagechannel.draw;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class DrawX implements IOperator<IImageChannel> {

  private IImageChannel canvas;
  private int x;
  private int y;
  private int size;
  private float value;

  public DrawX(IImageChannel _canvas, int _x, int _y, int _size, float _value) {
    canvas = _canvas;
    x = _x;
    y = _y;
    size = _size;
    value = _value;
  }

  @Override
  public IImageChannel apply() {
    canvas.setValue(x, y, value);

    for (int i = 1; i <= size; i++) {
      if (canvas.inRange(x + i, y + i))
        canvas.setValue(x + i, y + i, value);
      if (canvas.inRange(x + i, y - i))
        canvas.setValue(x + i, y - i, value);
      if (canvas.inRange(x - i, y + i))
        canvas.setValue(x - i, y + i, value);
      if (canvas.inRange(x - i, y - i))
        canvas.setValue(x - i, y - i, value);
    }
    return canvas;
  }

}
