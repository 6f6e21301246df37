/*
 * Measures whether the foreground pixels (value at least threshold) of a channel are joined more
 * horizontally or vertically. applyDouble resets the counters and, for each interior foreground
 * pixel, counts foreground neighbours to the left and right and above and below. calculateFactor
 * then turns the two counts into a signed ratio.
 */
package pl.pelbenix.pwr.imagechannel.shapeanalysis;

import pl.pelbenix.pwr.basic.IDoubleOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class HVAnalysis implements IDoubleOperator {
	
	private IImageChannel imageChannel;
	
	private float threshold;
	
	private float horizontalBorder;
	
	private float verticalBorder;
	
	public HVAnalysis(IImageChannel imageChannel, float threshold) {
		this.imageChannel = imageChannel;
		this.threshold = threshold;
	}
	
	private void processPixel(int x, int y) {
		boolean point = imageChannel.getValue(x, y) >= threshold;
		if (!point) return;
		boolean left = imageChannel.getValue(x - 1, y) >= threshold;
		boolean right = imageChannel.getValue(x + 1, y) >= threshold;
		boolean above = imageChannel.getValue(x, y - 1) >= threshold;
		boolean below = imageChannel.getValue(x, y + 1) >= threshold;
		if (left) {
			horizontalBorder += 1;
		}
		if (right) {
			horizontalBorder += 1;
		}
		if (above) {
			verticalBorder += 1;
		}
		if (below) {
			verticalBorder += 1;
		}
	}
	
	private float calculateFactor() {
		// For example, 30 horizontal and 10 vertical gives 2, and the reverse gives -2. Equal
		// counts or a zero count give 0.
		if (horizontalBorder == 0 || verticalBorder == 0 || horizontalBorder == verticalBorder) return 0;
		if (horizontalBorder > verticalBorder) {
			return (horizontalBorder / verticalBorder) - 1;
		} else {
			return  -((verticalBorder / horizontalBorder) - 1);
		}

	}

	public float applyDouble() {
		horizontalBorder = 0;
		verticalBorder = 0;
		// Skipping the one-pixel frame keeps the neighbour reads in processPixel inside the
		// channel.
		for (int x = 1; x < imageChannel.getXSize() - 1; x++) {
			for (int y = 1; y < imageChannel.getYSize() - 1; y++) {
				processPixel(x, y);
			}
		}
		return calculateFactor();
	}

	public Float apply() {
		return new Float(applyDouble());
	}

}
