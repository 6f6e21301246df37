/*
 * Stand-in for VolumeJ's volume.Hessian, which no registry serves: the largest
 * eigenvalue of the Hessian of an image smoothed with a Gaussian, per pixel.
 */
package volume;

public class Hessian {

	public static float[] largest(float[] image, int width, double scale) {
		int height = image.length / width;
		float[] s = smooth(smooth(image, width, height, scale, 1, 0), width,
				height, scale, 0, 1);
		float[] result = new float[image.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int xm = Math.max(x - 1, 0), xp = Math.min(x + 1, width - 1);
				int ym = Math.max(y - 1, 0), yp = Math.min(y + 1, height - 1);
				double dxx = s[y * width + xp] - 2 * s[y * width + x]
						+ s[y * width + xm];
				double dyy = s[yp * width + x] - 2 * s[y * width + x]
						+ s[ym * width + x];
				double dxy = (s[yp * width + xp] - s[yp * width + xm]
						- s[ym * width + xp] + s[ym * width + xm]) / 4;
				double half = (dxx - dyy) / 2;
				result[y * width + x] = (float) ((dxx + dyy) / 2 + Math
						.sqrt(half * half + dxy * dxy));
			}
		}
		return result;
	}

	/** Gaussian smoothing along x (dx = 1) or y (dy = 1), edges clamped. */
	private static float[] smooth(float[] image, int width, int height,
			double sigma, int dx, int dy) {
		int radius = (int) Math.ceil(3 * sigma);
		double[] kernel = new double[2 * radius + 1];
		double sum = 0;
		for (int i = -radius; i <= radius; i++) {
			kernel[i + radius] = Math.exp(-i * i / (2 * sigma * sigma));
			sum += kernel[i + radius];
		}
		float[] result = new float[image.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				double value = 0;
				for (int i = -radius; i <= radius; i++) {
					int xi = Math.max(0, Math.min(width - 1, x + i * dx));
					int yi = Math.max(0, Math.min(height - 1, y + i * dy));
					value += kernel[i + radius] * image[yi * width + xi];
				}
				result[y * width + x] = (float) (value / sum);
			}
		}
		return result;
	}
}
