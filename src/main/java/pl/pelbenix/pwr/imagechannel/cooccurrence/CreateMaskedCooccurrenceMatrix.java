/*
 * Builds a co-occurrence matrix from the pixels listed by an ROI. Each listed pixel is quantised
 * to resolution levels. Its level is then paired with the level of each of its up to four
 * horizontal and vertical neighbours that lie inside the channel. Neighbours are counted even when
 * they lie outside the ROI. The no-argument constructor uses 256 levels.
 */
package pl.pelbenix.pwr.imagechannel.cooccurrence;

import java.util.List;

import net.sourceforge.jiu.color.data.CoOccurrenceMatrix;
import net.sourceforge.jiu.color.data.MemoryCoOccurrenceMatrix;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.roi.IROI;

/**
 * Operator tworzący Co-occurrence Matrix w regionie obrazu określonym na podstawie podanego ROI.
 */
public class CreateMaskedCooccurrenceMatrix implements IOperator2P<CoOccurrenceMatrix, IImageChannel, IROI> {

  /**
   * Number of quantisation levels, which is also the side of the matrix.
   */
  private int resolution;

  public CreateMaskedCooccurrenceMatrix() {
    this(256);
  }

  public CreateMaskedCooccurrenceMatrix(int resolution) {
    this.resolution = resolution;
  }

  private int getValue(IImageChannel imageChannel, int x, int y) {
    // Scales values into level indices, clamping the top level. With 256 levels, 0.5 becomes 128,
    // and 1.0 gives 256, which is clamped to 255.
    return Math.min(resolution - 1, (int) (imageChannel.getValue(x, y) * resolution));
  }

  @Override
  public CoOccurrenceMatrix apply(IImageChannel imageChannel, IROI region) {
    final CoOccurrenceMatrix matrix = new MemoryCoOccurrenceMatrix(resolution);
    final List<int[]> pixels = region.getROICoordinates();
    for (int[] pixel : pixels) {
      int x = pixel[0];
      int y = pixel[1];
      int value = getValue(imageChannel, x, y);
      // Each edge check keeps neighbour lookups inside the channel. Border pixels therefore add
      // fewer than four pairs. A corner pixel, for example, adds two.
      if (x > 0) {
        int neigh = getValue(imageChannel, x - 1, y);
        matrix.incValue(value, neigh);
      }
      if (x < imageChannel.getXSize() - 1) {
        int neigh = getValue(imageChannel, x + 1, y);
        matrix.incValue(value, neigh);
      }
      if (y > 0) {
        int neigh = getValue(imageChannel, x, y - 1);
        matrix.incValue(value, neigh);
      }
      if (y < imageChannel.getYSize() - 1) {
        int neigh = getValue(imageChannel, x, y + 1);
        matrix.incValue(value, neigh);
      }
    }
    return matrix;
  }

}
