package pl.pelbenix.pwr.imagechannel.draw;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * Operator rysujący splajny kanoniczne (Hermite'a) 
 *
 */
public class CanonicalSpline implements IOperator<IImageChannel> {

  private IImageChannel canvas;
  private int P0[];
  private int P1[];
  private int P2[];
  private int P3[];
  private float T;
  private float value;

  public CanonicalSpline(IImageChannel canvas, int P0[], int P1[], int P2[], int P3[], float T, float value) {
    this.canvas = canvas;
    this.P0 = P0;
    this.P1 = P1;
    this.P2 = P2;
    this.P3 = P3;
    this.T = T;
    this.value = value;
  }

  /**
   * Draws only between P1 and P2. T scales the tangents, and 0.5 gives Catmull-Rom tangents.
   */
  @Override
  public IImageChannel apply() {
    int[] aptX = new int[20];
    int[] aptY = new int[20];

    // Interpolowany jest odcinek między P1 i P2, pozostałe punkty są punktami kontrolnymi

    float SX1, SY1; // Wektor styczny w pierwszym punkcie
    float SX2, SY2; // Wektor styczny w ostatnim punkcie
    float AX, AY; // Współczynniki do równań wielomianowych x(t) i y(t)
    float BX, BY; // Współczynniki do równań wielomianowych x(t) i y(t)
    float CX, CY; // Współczynniki do równań wielomianowych x(t) i y(t)
    float DX, DY; // Współczynniki do równań wielomianowych x(t) i y(t)
    float x, y;
    int i;

    // Obliczenie wektorów stycznych

    SX1 = T * (P2[0] - P0[0]);
    SY1 = T * (P2[1] - P0[1]);
    SX2 = T * (P3[0] - P1[0]);
    SY2 = T * (P3[1] - P1[1]);

    // Obliczenie współczynników AX, AY, BX, BY, CX, CY, DX and DY

    AX = SX1 + SX2 + 2 * P1[0] - 2 * P2[0];
    AY = SY1 + SY2 + 2 * P1[1] - 2 * P2[1];
    BX = -2.0f * SX1 - SX2 - 3 * P1[0] + 3 * P2[0];
    BY = -2.0f * SY1 - SY2 - 3 * P1[1] + 3 * P2[1];
    CX = SX1;
    CY = SY1;
    DX = P1[0];
    DY = P1[1];

    for (i = 0; i < aptX.length; i++) {
      // Divides i by 19 so the last sample lands exactly on t = 1.
      float t = (float) i / (aptX.length - 1);

      x = AX * t * t * t + BX * t * t + CX * t + DX;
      y = AY * t * t * t + BY * t * t + CY * t + DY;

      // The cast truncates toward zero.
      aptX[i] = (int) x;
      aptY[i] = (int) y;
    }

    for (i = 1; i < aptX.length; i++) {
      // A segment with an endpoint off the canvas is dropped whole rather than clipped.
      if (canvas.inRange(aptX[i - 1], aptY[i - 1]) && canvas.inRange(aptX[i], aptY[i])) {
        new DrawLine(canvas, aptX[i - 1], aptY[i - 1], aptX[i], aptY[i], value).apply();
      }
    }

    return canvas;
  }

}
