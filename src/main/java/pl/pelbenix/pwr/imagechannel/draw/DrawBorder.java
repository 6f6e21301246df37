/*
 * Draws a closed outline through a list of points. Each point is joined to the one before it, and
 * the first point is joined to the last, which closes the shape. Coordinates are clamped to the
 * channel edges before drawing, so points outside the canvas are moved onto its border. An empty
 * list draws nothing.
 */
package pl.pelbenix.pwr.imagechannel.draw;

import java.awt.Point;
import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * Operator rysujący krawędzie wskazanego wycinka obrazu (na podstawie listy punktów) 
 *
 */
public class DrawBorder implements IOperator<IImageChannel> {

  private List<Point> points;
  private IImageChannel drawingChannel;
  private float value;

  public DrawBorder(IImageChannel drawingChannel, List<Point> points, float value) {
    this.points = points;
    this.drawingChannel = drawingChannel;
    this.value = value;
  }

  /**
   * Clamps x into [0, XSize-1]. For example, -5 becomes 0.
   */
  private int getX(Point point) {
    int x = point.x;

    if (x < 0) {
      x = 0;
    }
    if (x >= drawingChannel.getXSize()) {
      x = drawingChannel.getXSize() - 1;
    }

    return x;
  }

  private int getY(Point point) {
    int y = point.y;

    if (y < 0) {
      y = 0;
    }
    if (y >= drawingChannel.getYSize()) {
      y = drawingChannel.getYSize() - 1;
    }

    return y;
  }

  @Override
  public IImageChannel apply() {
    for (int i = 0; i < points.size(); i++) {
      final Point act = points.get(i);
      Point prev = null;
      // Wraps around to the last point, which draws the closing edge. A single-point list draws a
      // line from the point to itself.
      if (i == 0) {
        prev = points.get(points.size() - 1);
      }
      else {
        prev = points.get(i - 1);
      }
      new DrawLine(drawingChannel, getX(act), getY(act), getX(prev), getY(prev), value).apply();
    }

    return drawingChannel;
  }

}
