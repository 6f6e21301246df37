/*
 * Marks the boundary pixels of a thresholded region. A pixel strictly above the threshold is set
 * to 1 in a new channel from ImageChannelFactory when any of its eight neighbours is not above it.
 * The input is only read, and the outermost rows and columns are skipped so every neighbour lookup
 * stays inside the image.
 */
package pl.pelbenix.pwr.imagechannel.edges;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

public class FastBinaryEdges implements IOperator<IImageChannel> {

  private IImageChannel inputChannel;

  private IImageChannel result;

  private double threshold;

  public FastBinaryEdges(IImageChannel _inputChannel) {
    // With the default of 0.5, a pixel of 0.8 next to one of 0.3 is marked, while a pixel whose
    // neighbours are all above 0.5 is not.
    this(_inputChannel, 0.5d);
  }

  public FastBinaryEdges(IImageChannel _inputChannel, double _threshold) {
    inputChannel = _inputChannel;
    threshold = _threshold;
  }

  private final boolean check(int x, int y) {
    if (inputChannel.getValue(x, y) > threshold) {
      return true;
    } else {
      return false;
    }
  }

  private final void set(int x, int y) {
    result.setValue(x, y, 1f);
  }

  @Override
  public IImageChannel apply() {
    result = new ImageChannelFactory(inputChannel).apply();
    int xSize = inputChannel.getXSize();
    int ySize = inputChannel.getYSize();

    for (int x = 1; x < xSize - 1; x++) {
      for (int y = 1; y < ySize - 1; y++) {
        if (check(x, y)) {
          if (!check(x + 1, y)) {
            set(x, y);
          } else if (!check(x - 1, y)) {
            set(x, y);
          } else if (!check(x, y + 1)) {
            set(x, y);
          } else if (!check(x, y - 1)) {
            set(x, y);
          } else if (!check(x - 1, y + 1)) {
            set(x, y);
          } else if (!check(x + 1, y + 1)) {
            set(x, y);
          } else if (!check(x + 1, y - 1)) {
            set(x, y);
          } else if (!check(x - 1, y - 1)) {
            set(x, y);
          }
        }
      }
    }

    return result;
  }
}
