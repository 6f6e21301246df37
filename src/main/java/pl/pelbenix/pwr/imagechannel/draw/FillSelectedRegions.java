package pl.pelbenix.pwr.imagechannel.draw;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

// Fills, row by row, the pixels below the threshold that lie between two
// border runs (pixels at or above the threshold) with the threshold value.
public class FillSelectedRegions implements IOperator<IImageChannel> {

  private IImageChannel regionChannel;
  private float threshold;

  public FillSelectedRegions(IImageChannel _regionChannel, float _threshold) {
    regionChannel = _regionChannel;
    threshold = _threshold;
  }

  /**
   * Row state: 0 is outside, 1 is in the opening border, 2 is in the gap, and 3 is in the closing
   * border. Example (threshold 1, row 1 0 0 1 0 1): pixels 1 and 2 are filled. Pixel 4 is not
   * filled, because a closing border cannot also open the next gap.
   */
  private void fillSingleLine(int y) {
    int filling = 0;
    int start = 0;
    for (int x = 0; x < regionChannel.getXSize(); x++) {
      boolean border = regionChannel.getValue(x, y) >= threshold;
      if (border) {
        if (filling == 0)
          filling = 1;
        if (filling == 2) {
          filling = 3;
          // filled only once the closing border is found
          for (int f = start; f < x; f++) {
            regionChannel.setValue(f, y, threshold);
          }
        }
      } else {
        if (filling == 1) {
          filling = 2;
          start = x;
        }
        // The state returns to 0 only after the closing border ends. A gap still open at the end
        // of the row stays unfilled.
        if (filling == 3)
          filling = 0;
      }
    }
  }

  @Override
  public IImageChannel apply() {

    for (int y = 0; y < regionChannel.getYSize(); y++) {
      fillSingleLine(y);
    }
    return regionChannel;
  }
}
