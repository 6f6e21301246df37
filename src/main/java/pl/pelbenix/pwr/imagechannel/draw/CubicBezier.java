/*
 * Draws a cubic Bezier curve onto the given canvas in place and returns that canvas. Each control
 * point holds x at index 0 and y at index 1. The curve is sampled in steps of 0.001 of t, and
 * consecutive samples are joined with DrawLine using the value 1. main draws a sample curve on a
 * 700x700 channel and saves it as a PNG file through GenericSaver.
 */
package pl.pelbenix.pwr.imagechannel.draw;

import java.io.File;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.io.GenericSaver;
import pl.pelbenix.pwr.image.model.RGBImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

/**
 * Rysuje krzywa Beziera
 *
 */
public class CubicBezier implements IOperator<IImageChannel> {

  private IImageChannel canvas;
  private int P0[];
  private int P1[];
  private int P2[];
  private int P3[];

  public CubicBezier(IImageChannel canvas, int P0[], int P1[], int P2[], int P3[]) {
    this.canvas = canvas;
    this.P0 = P0;
    this.P1 = P1;
    this.P2 = P2;
    this.P3 = P3;
  }

  @Override
  public IImageChannel apply() {
    double deltaT = 0.001;
    double prevBx = 0, prevBy = 0;

    for (double t = 0; t <= 1; t += deltaT) {
      // Bernstein weights, which sum to 1. At t = 0 the sample is exactly P0.
      double t0 = (1 - t) * (1 - t) * (1 - t);
      double t1 = 3 * t * (1 - t) * (1 - t);
      double t2 = 3 * t * t * (1 - t);
      double t3 = t * t * t;

      double Bx = P0[0] * t0 + P1[0] * t1 + P2[0] * t2 + P3[0] * t3;
      double By = P0[1] * t0 + P1[1] * t1 + P2[1] * t2 + P3[1] * t3;

      // The first sample has no predecessor. Without this check, a line would be drawn from the
      // origin, because prevBx and prevBy start at 0.
      if (t != 0) {
        // Coordinates are truncated by the int casts, and the drawing value is fixed at 1
        // regardless of the canvas contents.
        new DrawLine(canvas, (int) Bx, (int) By, (int) prevBx, (int) prevBy, 1).apply();
      }
      prevBx = Bx;
      prevBy = By;
    }

    return canvas;
  }

  public static void main(String[] args) {

    IImageChannel channel =
      new ImageChannel(700,700);

    new CubicBezier(channel, new int[]{100, 100}, new int[]{200, 300}, new int[]{300, 300}, new int[]{400, 100}).apply();

    // Passing the same channel as all three colour planes produces a grey image.
    IRGBImage rgbImage = new RGBImage(channel, channel, channel);

    File plikWyjsciowy = new File("d://temp//bezier.png");
    GenericSaver saver = new GenericSaver(rgbImage, plikWyjsciowy);
    saver.apply();
  }
}
