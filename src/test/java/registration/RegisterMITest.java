package registration;

import static org.junit.Assert.*;

import org.junit.Test;

public class RegisterMITest {

	private static float[] blob(int width, double cx, double cy) {
		float[] image = new float[width * width];
		for (int y = 0; y < width; y++) {
			for (int x = 0; x < width; x++) {
				double r2 = (x - cx) * (x - cx) + (y - cy) * (y - cy);
				image[y * width + x] = (float) (Math.exp(-r2 / 50) + 0.5 * Math.exp(-((x - cx - 6) * (x - cx - 6) + (y - cy) * (y - cy)) / 8.0));
			}
		}
		return image;
	}

	@Test
	public void recoversShiftOfBlob() {
		int width = 48;
		float[] estimate = new RegisterMI(blob(width, 22, 24), width).register(blob(width, 25, 26));
		assertEquals(3, estimate[0], 1);
		assertEquals(2, estimate[1], 1);
		assertEquals(0, estimate[2], 3);
	}
}
