/*
 * Shifts every pixel value of a channel by a fixed amount and wraps the result back into the range
 * [0,1). The constructor and the setters only store settings, and each call to apply reads them.
 * With inPlace set, the input channel is overwritten and returned. Otherwise a new ImageChannel of
 * the input's size receives the results. A null input channel makes apply return null.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

/**
 * Operator przesuwający wartość pixeli modułowo
 *
 */
public class TransposeByValue implements IOperator<IImageChannel> {

  private IImageChannel inputChannel;
  private float value;
  private boolean inPlace;

  public TransposeByValue(IImageChannel channel, float value, boolean inPlace) {
    inputChannel = channel;
    this.value = value;
    this.inPlace = inPlace;
  }

  public void setInPlace(boolean inPlace) {
    this.inPlace = inPlace;
  }

  public void setValue(float value) {
    this.value = value;
  }

  @Override
  public IImageChannel apply() {
    if (inputChannel == null) {
      return null;
    }
    IImageChannel outputChannel = inPlace ? inputChannel : new ImageChannel(inputChannel.getSize());
    for (int i = 0; i < inputChannel.getMaxIndex(); i++) {
      // In Java the remainder keeps the sign of the dividend, so adding 1 and taking the remainder
      // again folds negative sums back into range. For example, 0.2 shifted by -0.5 gives -0.3,
      // then 0.7, then 0.7. Likewise, 0.8 shifted by 0.3 gives 0.1.
      outputChannel.setValue(i, ((inputChannel.getValue(i) + value) % 1.0f + 1.0f) % 1.0f);
    }
    return outputChannel;
  }

}
