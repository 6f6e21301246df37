package pl.pelbenix.pwr.imagechannel.segmentation.regiongrowing;

/**
 * Pixel position with the distance that is left to grow from it.
 */
class DistancePixel {

	int x;
	int y;
	int distance;

	DistancePixel(int x, int y, int distance) {
		this.x = x;
		this.y = y;
		this.distance = distance;
	}
}
