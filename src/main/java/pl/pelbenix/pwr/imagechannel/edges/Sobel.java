/*
 * Turns a channel into a binary edge map. For each interior pixel it adds the absolute
 * left-minus-right and top-minus-bottom differences of its eight neighbours, all weighted 1, and
 * writes 1 into a new channel from ImageChannelFactory where that sum exceeds the threshold. The
 * centre value is not used, and border pixels are never set.
 */
package pl.pelbenix.pwr.imagechannel.edges;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

public class Sobel implements IOperator1P<IImageChannel, IImageChannel> {

  private float threshold;

  public Sobel(float _threshold) {
    threshold = _threshold;
  }

  @Override
  public IImageChannel apply(IImageChannel inputChannel) {

    IImageChannel outputChannel = new ImageChannelFactory(inputChannel).apply();

    int ySize = inputChannel.getYSize();

    for (int x = 1; x < inputChannel.getXSize() - 1; x++) {
      for (int y = 1; y < ySize - 1; y++) {
        float a = inputChannel.getValue(x-1, y-1);
        float b = inputChannel.getValue(x+0, y-1);
        float c = inputChannel.getValue(x+1, y-1);
        float d = inputChannel.getValue(x-1, y+0);
        float e = inputChannel.getValue(x+1, y+0);
        float f = inputChannel.getValue(x-1, y+1);
        float g = inputChannel.getValue(x+0, y+1);
        float h = inputChannel.getValue(x+1, y+1);
        // For example, a left column with a, d and f all 1 and the rest 0 gives hor 3 and vert
        // |1-1| = 0, so result is 3.
        float hor = Math.abs((a+d+f) - (c+e+h));
        float vert = Math.abs((a+b+c) - (f+g+h));
        float result = hor + vert;
        if (result > threshold) {
          outputChannel.setValue(x,y,1f);
        }
      }
    }
    return outputChannel;
  }
}
