/*
 * Resets the given channel in place through its reset method and returns that same channel, so
 * calls can be chained.
 */
package pl.pelbenix.pwr.imagechannel.draw;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class Clear implements IOperator<IImageChannel> {

  private IImageChannel imageChannel;

  public Clear(IImageChannel imageChannel) {
    this.imageChannel = imageChannel;
  }

  @Override
  public IImageChannel apply() {
    imageChannel.reset();
    return imageChannel;
  }

}
