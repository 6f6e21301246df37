/*
 * The constructor precomputes two quantization tables and a cosine table. forwardDCT then turns an
 * 8x8 block of samples into DCT coefficients, and quantizeBlock divides those coefficients by the
 * chosen table and rounds them. The methods keep no state between calls beyond these tables.
 */
package pl.pelbenix.pwr.image.dct;

/**
 * Forward discrete cosine transform of 8x8 blocks and their quantization with
 * the standard JPEG tables scaled by quality (1..100).
 */
public class ObradorDCT {

	private static final int N = 8;

	private static final int[][] LUMINANCE = {
			{ 16, 11, 10, 16, 24, 40, 51, 61 },
			{ 12, 12, 14, 19, 26, 58, 60, 55 },
			{ 14, 13, 16, 24, 40, 57, 69, 56 },
			{ 14, 17, 22, 29, 51, 87, 80, 62 },
			{ 18, 22, 37, 56, 68, 109, 103, 77 },
			{ 24, 35, 55, 64, 81, 104, 113, 92 },
			{ 49, 64, 78, 87, 103, 121, 120, 101 },
			{ 72, 92, 95, 98, 112, 100, 103, 99 } };

	private static final int[][] CHROMINANCE = {
			{ 17, 18, 24, 47, 99, 99, 99, 99 },
			{ 18, 21, 26, 66, 99, 99, 99, 99 },
			{ 24, 26, 56, 99, 99, 99, 99, 99 },
			{ 47, 66, 99, 99, 99, 99, 99, 99 },
			{ 99, 99, 99, 99, 99, 99, 99, 99 },
			{ 99, 99, 99, 99, 99, 99, 99, 99 },
			{ 99, 99, 99, 99, 99, 99, 99, 99 },
			{ 99, 99, 99, 99, 99, 99, 99, 99 } };

	/**
	 * Quantization tables: 0 luminance, 1 chrominance.
	 */
	private int[][][] quantum = new int[2][N][N];

	private double[][] cosines = new double[N][N];

	public ObradorDCT(int quality) {
		quality = Math.max(1, Math.min(100, quality));
		// Quality sets the percentage scale applied to the base tables. Quality 50 gives 100 (the
		// tables unchanged), 25 gives 200, 75 gives 50 and 100 gives 0.
		int scale = quality < 50 ? 5000 / quality : 200 - quality * 2;
		for (int i = 0; i < N; i++) {
			for (int j = 0; j < N; j++) {
				// Each entry is scaled with rounding and clamped to 1..255. For example, 16 at
				// quality 75 gives (16*50+50)/100 = 8. Quality 100 gives 0, which the clamp raises
				// to 1 so quantizeBlock never divides by zero.
				quantum[0][i][j] = Math.max(1, Math.min(255,
						(LUMINANCE[i][j] * scale + 50) / 100));
				quantum[1][i][j] = Math.max(1, Math.min(255,
						(CHROMINANCE[i][j] * scale + 50) / 100));
				// cosines[u][x] is cos((2x+1)u*pi/16), the basis value shared by both dimensions
				// of the transform.
				cosines[i][j] = Math.cos((2 * j + 1) * i * Math.PI / (2 * N));
			}
		}
	}

	/**
	 * @param input
	 *            8x8 block of samples 0..255
	 * @return DCT coefficients of the block level-shifted by 128
	 */
	public double[][] forwardDCT(float[][] input) {
		double[][] output = new double[N][N];
		for (int u = 0; u < N; u++) {
			for (int v = 0; v < N; v++) {
				double sum = 0;
				for (int x = 0; x < N; x++) {
					for (int y = 0; y < N; y++) {
						// Samples are shifted by 128 so that 0..255 centres on zero. A uniform
						// block of 128 therefore gives all-zero coefficients.
						sum += (input[x][y] - 128) * cosines[u][x]
								* cosines[v][y];
					}
				}
				double cu = u == 0 ? 1 / Math.sqrt(2) : 1;
				double cv = v == 0 ? 1 / Math.sqrt(2) : 1;
				// The 1/4 factor and the 1/sqrt(2) weights for frequency zero scale the 8x8
				// transform. A uniform block of 136 gives a DC coefficient of 0.25 * 0.5 * 512 =
				// 64.
				output[u][v] = 0.25 * cu * cv * sum;
			}
		}
		return output;
	}

	/**
	 * @param code
	 *            0 for luminance, 1 for chrominance
	 */
	public int[][] quantizeBlock(double[][] inputData, int code) {
		int[][] output = new int[N][N];
		for (int i = 0; i < N; i++) {
			for (int j = 0; j < N; j++) {
				// Math.round rounds halves upward, so 20.5 gives 21 and -20.5 gives -20.
				output[i][j] = (int) Math.round(inputData[i][j]
						/ quantum[code][i][j]);
			}
		}
		return output;
	}
}
