/*
 * Keeps a pixel only when all eight of its neighbours are above a zero threshold, copying its
 * input value into a channel built by ImageChannelFactory. Other pixels keep whatever that factory
 * put there. The constructor prints the input channel to standard output.
 */
package pl.pelbenix.pwr.imagechannel.morphology;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

public class BasicErosion implements IOperator<IImageChannel> {
	private IImageChannel inputImageChannel;
	private double threshold = 0;
	
	public BasicErosion(IImageChannel imageChannel) {
		this.inputImageChannel = imageChannel;
		System.out.println(new StringBuilder().append("BasicErosion on ").append(imageChannel).toString());
	}
	
	@Override
	public IImageChannel apply() {
		IImageChannel result = new ImageChannelFactory(this.inputImageChannel).apply();
		
		int x, y;
		
		// The loops start at 1 and stop one short of each edge, so every neighbour read stays in
		// range and the outer one-pixel frame is never written.
		for (x=1;x<this.inputImageChannel.getXSize()-1;x++) {
			for (y=1;y<this.inputImageChannel.getYSize()-1;y++) {
				boolean mask0 = this.inputImageChannel.getValue(x+1, y) > this.threshold;
				boolean mask1 = this.inputImageChannel.getValue(x-1, y) > this.threshold;
				boolean mask2 = this.inputImageChannel.getValue(x, y+1) > this.threshold;
				boolean mask3 = this.inputImageChannel.getValue(x, y-1) > this.threshold;
				boolean mask4 = this.inputImageChannel.getValue(x+1, y+1) > this.threshold;
				boolean mask5 = this.inputImageChannel.getValue(x+1, y-1) > this.threshold;
				boolean mask6 = this.inputImageChannel.getValue(x-1, y+1) > this.threshold;
				boolean mask7 = this.inputImageChannel.getValue(x-1, y-1) > this.threshold;
				
				int i = 0;
				if (mask0)
					i++;
				if (mask1)
					i++;
				if (mask2)
					i++;
				if (mask3)
					i++;
				if (mask4)
					i++;
				if (mask5)
					i++;
				if (mask6)
					i++;
				if (mask7)
					i++;
				
				// The pixel's own value is not tested. A single neighbour at 0 makes the count 7,
				// and the pixel is skipped.
				if (i == 8)
					result.setValue(x, y, this.inputImageChannel.getValue(x, y));
			}
		}
		
		return result;
	}
}
