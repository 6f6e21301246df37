/*
 * Sets each flat index from 0 up to, but not including, getMaxIndex() to one value, writing into
 * the given channel itself and returning it, or returning null when no channel was given. setValue
 * lets the same instance be applied again with another value.
 */
package pl.pelbenix.pwr.imagechannel.draw;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class Fill implements IOperator<IImageChannel> {

  private static final long serialVersionUID = -8058294209860790701L;
  private IImageChannel inputChannel;
  private float value;

  public Fill(IImageChannel _inputChannel, float _value) {
    inputChannel = _inputChannel;
    value = _value;
  }

  @Override
  public IImageChannel apply() {

    IImageChannel outputChannel = null;

    if (inputChannel == null) {
      return null;
    } else {
      outputChannel = inputChannel;
    }

    int maxIndex = inputChannel.getMaxIndex();

    for (int i = 0; i < maxIndex; i++) {
      outputChannel.setValue(i, value);
    }

    return outputChannel;
  }

  public void setValue(float newValue) {
    value = newValue;
  }
}
