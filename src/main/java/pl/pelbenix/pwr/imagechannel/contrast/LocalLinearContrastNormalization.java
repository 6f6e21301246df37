/*
 * Stretches contrast locally. Each pixel is mapped linearly from the min..max of its square
 * neighbourhood onto the range given at that same pixel by the lowerCut and upperCut channels.
 * apply walks the image row by row. For each row, cacheValues first stores the vertical min and
 * max of every column. processSinglePixel then combines these values over the horizontal span, so
 * each window costs about 2*fullSize reads instead of fullSize squared.
 */
package pl.pelbenix.pwr.imagechannel.contrast;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

/**
 * Operator rozciągający histogram obrazu lokalnie. Zastosowane przekształcenie ma postać liniową.
 *
 */
public class LocalLinearContrastNormalization implements IOperator<IImageChannel> {

  private IImageChannel imageChannel;
  private IImageChannel lowerCut;
  private IImageChannel upperCut;
  private int maskSize;
  private int fullSize;
  private float[] cachedMax;
  private float[] cachedMin;

  private IImageChannel result;

  /**
   * Konstruuje przekształcenie liniowe dla obrazu imageChannel na podstawie profili lowerCut i
   * upperCut oraz rozmiaru maski maskSize.
   *
   * @param imageChannel
   * @param lowerCut
   * @param upperCut
   * @param maskSize
   *
   */
  public LocalLinearContrastNormalization(IImageChannel imageChannel, IImageChannel lowerCut, IImageChannel upperCut,
                                          int maskSize) {
    this.imageChannel = imageChannel;
    this.upperCut = upperCut;
    this.lowerCut = lowerCut;
    this.maskSize = maskSize;
    // Window width in pixels. For example, a maskSize of 2 gives a 5x5 neighbourhood.
    fullSize = maskSize * 2 + 1;
    // Indexed by column x, and refilled for each row by cacheValues.
    cachedMax = new float[this.imageChannel.getXSize()];
    cachedMin = new float[this.imageChannel.getXSize()];
  }

  private void calculatePixel(int x, int y, float min, float max) {
    // In a flat window (max equal to min), the scale is 0, so the pixel takes the lowerCut value
    // and no division by zero occurs.
    final float normalization = max > min ? (upperCut.getValue(x, y) - lowerCut.getValue(x, y)) / (max - min) : 0;
    final float value = lowerCut.getValue(x, y) + (imageChannel.getValue(x, y) - min) * normalization;
    result.setValue(x, y, value);
  }

  /**
   * Returns the first window offset that still falls inside the image. With maskSize 2, coord 0
   * gives 2, so the first row read is 0 + 2 - 2 = 0.
   */
  private int getStartIndex(int coord) {
    if ((coord - maskSize) < 0) {
      return -(coord - maskSize);
    }
    else {
      return 0;
    }
  }

  /**
   * Returns the exclusive end offset. With maskSize 2 and a size of 10, coord 9 gives 10 - 9 + 2 =
   * 3, so offsets stop at 2, which is row 9.
   */
  private int getEndIndex(int coord, int maxCoord) {
    if ((coord + fullSize - maskSize) >= maxCoord) {
      return maxCoord - (coord - maskSize);
    }
    else {
      return fullSize;
    }
  }

  /**
   * The seeds of 1 and 0 assume values within [0,1].
   */
  private void cacheValues(int y) {
    for (int x = 0; x < imageChannel.getXSize(); x++) {
      cachedMax[x] = 0.0f;
      cachedMin[x] = 1.0f;
      final int maxMy = getEndIndex(y, imageChannel.getYSize());
      for (int my = getStartIndex(y); my < maxMy; my++) {
        int py = y + my - maskSize;
        int index = imageChannel.getIndex(x, py);
        float value = imageChannel.getValue(index);
        cachedMin[x] = Math.min(cachedMin[x], value);
        cachedMax[x] = Math.max(cachedMax[x], value);

      }
    }
  }

  private void processSinglePixel(int x, int y) {
    float min = 1.0f;
    float max = 0.0f;
    final int maxMx = getEndIndex(x, imageChannel.getXSize());
    for (int mx = getStartIndex(x); mx < maxMx; mx++) {
      final int px = x + mx - maskSize;
      max = Math.max(max, cachedMax[px]);
      min = Math.min(min, cachedMin[px]);
    }
    calculatePixel(x, y, min, max);
  }

  @Override
  public IImageChannel apply() {
    result = new ImageChannelFactory(imageChannel).apply();
    for (int y = 0; y < imageChannel.getYSize(); y++) {
      // Must run before the pixels of row y, because processSinglePixel reads only the cached
      // column extremes.
      cacheValues(y);
      for (int x = 0; x < imageChannel.getXSize(); x++) {
        processSinglePixel(x, y);
      }
    }
    return result;
  }
}
