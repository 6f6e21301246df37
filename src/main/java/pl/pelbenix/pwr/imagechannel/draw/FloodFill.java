/*
 * Floods outward from a seed point through 4-connected neighbours, raising every reached pixel
 * that is below the threshold to exactly the threshold. It uses a breadth-first queue of
 * coordinate pairs that only apply creates, so processPoints can run only inside apply.
 */
package pl.pelbenix.pwr.imagechannel.draw;

import java.util.LinkedList;
import java.util.Queue;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class FloodFill implements IOperator<IImageChannel> {

  private IImageChannel inputChannel;
  private int seedX;
  private int seedY;
  private float threshold;
  private Queue<int[]> points;

  public FloodFill(IImageChannel _inputChannel, int _seedX, int _seedY,
      float _threshold) {
    inputChannel = _inputChannel;
    seedX = _seedX;
    seedY = _seedY;
    threshold = _threshold;
    System.out.println("FloodFill on " + inputChannel + " with ... ");
  }

  private void processPoint(int x, int y) {
    if (inputChannel.inRange(x, y)) {
      points.offer(new int[] { x, y });
    }
  }

  private void processPoints() {
    int[] point = points.poll();

    // A pixel that has been written now equals the threshold and fails this test, so repeated
    // queue entries are dropped and the fill ends.
    if (inputChannel.getValue(point) < threshold) {
      inputChannel.setValue(point, threshold);
      processPoint(point[0] + 1, point[1]);
      processPoint(point[0] - 1, point[1]);
      processPoint(point[0], point[1] + 1);
      processPoint(point[0], point[1] - 1);
    }
  }

  @Override
  public IImageChannel apply() {
    points = new LinkedList<int[]>();
    points.offer(new int[] { seedX, seedY });

    while (points.size() > 0) {
      processPoints();
    }

    return inputChannel;
  }

}
