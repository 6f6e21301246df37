/*
 * Draws an axis-aligned rectangle into the channel passed to apply. The box is given as {left,
 * top, right, bottom} in inclusive pixel coordinates. Filled mode writes every pixel of the box,
 * and outline mode writes bands of thickness pixels inward from each edge. The channel is changed
 * in place and returned, and pixels outside its range are skipped.
 */
package pl.pelbenix.pwr.imagechannel.draw;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class DrawRectangle implements IOperator2P<IImageChannel, IImageChannel, int[]> {

  private float value;
  private boolean fill;
  private int thickness;

  /**
   * Thickness is set to 3 here but is only read when fill is false.
   */
  public DrawRectangle(float _value, boolean _fill) {
    value = _value;
    fill = _fill;
    thickness = 3;
  }

  public DrawRectangle(float _value, int _thickness) {
    value = _value;
    fill = false;
    thickness = _thickness;
  }

  @Override
  public IImageChannel apply(IImageChannel channel, int[] box) {
    if (fill) {
      for (int dx = box[0]; dx <= box[2]; dx++) {
        for (int dy = box[1]; dy <= box[3]; dy++) {
          if (channel.inRange(dx, dy))
            channel.setValue(dx, dy, value);
        }
      }
    } else {
      for (int dx = box[0]; dx <= box[2]; dx++) {
        for (int i = 0; i < thickness; i++) {
          if (channel.inRange(dx, box[1] + i))
            channel.setValue(dx, box[1] + i, value);
          if (channel.inRange(dx, box[3] - i))
            channel.setValue(dx, box[3] - i, value);
        }
      }
      for (int dy = box[1]; dy <= box[3]; dy++) {
        for (int i = 0; i < thickness; i++) {
          if (channel.inRange(box[0] + i, dy))
            channel.setValue(box[0] + i, dy, value);
          if (channel.inRange(box[2] - i, dy))
            channel.setValue(box[2] - i, dy, value);
        }
      }
    }

    return channel;
  }

}
