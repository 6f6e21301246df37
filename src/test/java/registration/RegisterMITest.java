/*
 * Checks that RegisterMI recovers a rotation and a sub-pixel shift. Both the reference and each
 * moved image are drawn by blobs from six Gaussian blobs, and the estimate is read as x shift, y
 * shift, then angle in degrees.
 */
package registration;

import static org.junit.Assert.*;

import org.junit.Test;

public class RegisterMITest {

	/**
	 * Each row holds a blob's x, its y, and the divisor of the squared distance in its exponent.
	 */
	private static final double[][] BLOBS = { { 20, 22, 40 }, { 42, 18, 20 }, { 30, 40, 60 }, { 15, 45, 15 }, { 48, 44, 30 }, { 34, 28, 10 } };

	/**
	 * Six Gaussian blobs, seen moved so that the point (x, y) of the reference
	 * stands at its rotation by angle degrees about the centre, shifted by (dx, dy).
	 */
	private static float[] blobs(int width, double dx, double dy, double angle) {
		float[] image = new float[width * width];
		double c = (width - 1) / 2.0, cos = Math.cos(Math.toRadians(angle)), sin = Math.sin(Math.toRadians(angle));
		for (int v = 0; v < width; v++) {
			for (int u = 0; u < width; u++) {
				// This is the inverse map: for output pixel (u, v), the shift is taken off and the
				// rotation undone to find the reference point drawn there. For example, with dx =
				// -2.25, pixel u shows reference x = u + 2.25.
				double x = cos * (u - c - dx) + sin * (v - c - dy) + c;
				double y = -sin * (u - c - dx) + cos * (v - c - dy) + c;
				for (int i = 0; i < BLOBS.length; i++) {
					double r2 = (x - BLOBS[i][0]) * (x - BLOBS[i][0]) + (y - BLOBS[i][1]) * (y - BLOBS[i][1]);
					// The weight i % 3 + 1 gives the blobs heights of 1, 2 or 3.
					image[v * width + u] += (float) ((i % 3 + 1) * Math.exp(-r2 / BLOBS[i][2]));
				}
			}
		}
		return image;
	}

	@Test
	public void recoversRotationAndSubPixelShift() {
		int width = 64;
		RegisterMI register = new RegisterMI(blobs(width, 0, 0, 0), width);
		float[] estimate = register.register(blobs(width, 0, 0, 6));
		assertEquals(6, estimate[2], 1);
		assertEquals(0, estimate[0], 0.5);
		assertEquals(0, estimate[1], 0.5);

		estimate = register.register(blobs(width, -2.25, 3.75, 0));
		assertEquals(-2.25, estimate[0], 0.25);
		assertEquals(3.75, estimate[1], 0.25);
		assertEquals(0, estimate[2], 1);
	}
}
