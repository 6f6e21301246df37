package pl.pelbenix.pwr.imagechannel.cast;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * Wyciągnięcie sygnatury na osi X.
 *
 */
public class CastX implements IOperator<float[]> {

  private IImageChannel inputChannel;

  /**
   * Konstruuje operator na podstawie kanału obrazu będącego wejściem dla operatora.
   *
   * @param inputChannel - kanał obrazu.
   *
   */
  public CastX(IImageChannel inputChannel) {
    this.inputChannel = inputChannel;
    // Every construction prints the channel to standard output.
    System.out.println("CastX on " + inputChannel);
  }

  /**
   * Returns the mean of every column, one entry per x. A column holding 0.2 and 0.4 gives 0.3.
   */
  @Override
  public float[] apply() {
    float[] result = new float[inputChannel.getXSize()];
    for (int x = 0; x < inputChannel.getXSize(); x++) {
      for (int y = 0; y < inputChannel.getYSize(); y++) {
        int index = inputChannel.getIndex(x, y);
        result[x] += inputChannel.getValue(index);
      }
    }

    for (int x = 0; x < result.length; x++) {
      result[x] /= inputChannel.getYSize();
    }

    return result;
  }
}
