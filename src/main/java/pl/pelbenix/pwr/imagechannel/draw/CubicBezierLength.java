/*
 * Approximates the arc length of a cubic Bezier curve by summing the straight chord lengths
 * between samples taken every 0.001 of t, the same sampling that CubicBezier draws. apply returns
 * the applyDouble result boxed as a Float.
 */
package pl.pelbenix.pwr.imagechannel.draw;

import pl.pelbenix.pwr.basic.IDoubleOperator;

/**
 * Obliczenie długości krzywej Beziera.
 */
public class CubicBezierLength implements IDoubleOperator {

    private int P0[];
    private int P1[];
    private int P2[];
    private int P3[];

    public CubicBezierLength(int P0[], int P1[], int P2[], int P3[]) {
        this.P0 = P0;
        this.P1 = P1;
        this.P2 = P2;
        this.P3 = P3;
    }

    @Override
    public float applyDouble() {
        double deltaT = 0.001;
        double prevBx = 0,
                prevBy = 0;

        double length = 0.0;

        for (double t = 0; t <= 1; t += deltaT) {
            double t0 = (1 - t) * (1 - t) * (1 - t);
            double t1 = 3 * t * (1 - t) * (1 - t);
            double t2 = 3 * t * t * (1 - t);
            double t3 = t * t * t;

            double Bx = P0[0] * t0 + P1[0] * t1 + P2[0] * t2 + P3[0] * t3;
            double By = P0[1] * t0 + P1[1] * t1 + P2[1] * t2 + P3[1] * t3;

            // Skipping the first sample avoids adding the distance from the origin. For example,
            // with P0 = P1 = (0,0) and P2 = P3 = (30,40), the samples lie on one segment and the
            // sum comes to about 50.
            if (t != 0) {
                length += Math.sqrt((Bx - prevBx) * (Bx - prevBx) + (By - prevBy) * (By - prevBy));
            }

            prevBx = Bx;
            prevBy = By;
        }

        return (float) length;
    }

    @Override
    public Float apply() {
        return applyDouble();
    }
}
