/*
 * Averages a channel along X, giving one mean per row. The values of row y are summed into
 * result[y] over every x, and each sum is then divided by the X size. The constructor also prints
 * the channel to standard output.
 */
package pl.pelbenix.pwr.imagechannel.cast;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class CastY implements IOperator<float[]> {

  private IImageChannel inputChannel;

  public CastY(IImageChannel inputChannel) {
    this.inputChannel = inputChannel;
    System.out.println("CastY on " + inputChannel);
  }

  @Override
  public float[] apply() {
    float[] result = new float[inputChannel.getYSize()];
    for (int x = 0; x < inputChannel.getXSize(); x++) {
      for (int y = 0; y < inputChannel.getYSize(); y++) {
        int index = inputChannel.getIndex(x, y);
        result[y] += inputChannel.getValue(index);
      }
    }

    for (int y = 0; y < result.length; y++) {
      result[y] /= inputChannel.getXSize();
    }

    return result;
  }
}
