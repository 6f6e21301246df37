/*
 * Renders a 2D histogram as an image channel in which each bin becomes a gridSize by gridSize
 * square filled with 1 minus the bin value.
 */
package pl.pelbenix.pwr.histogram.imagechannel;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.histogram.IHistogram2D;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

/**
 * An algorithm that returns an image (ImageChannel) corresponding
 * to a graphical representation of 2D histogram
 * 
 */
public class DrawHistogram2DToChannel implements IOperator<IImageChannel> {

	private IHistogram2D histogram;
	private int gridSize;
	
	public DrawHistogram2DToChannel(IHistogram2D histogram, int gridSize) {
		this.histogram = histogram;
		this.gridSize = gridSize;
	}
	
	@Override
	public IImageChannel apply() {
		// Each side is the bin count times gridSize, so 10 by 5 bins at gridSize 4 give a 40 by 20
		// channel.
		IImageChannel outputChannel = new ImageChannel(histogram.getDim1BinCount()*gridSize, histogram.getDim2BinCount()*gridSize);
		
		for(int d1=0;d1<histogram.getDim1BinCount();d1++) {
			for(int d2=0;d2<histogram.getDim2BinCount();d2++) {
				// The value is inverted, so a bin of 1.0 is written as 0; at gridSize 4, bin (2,
				// 1) fills x 8 to 11 and y 4 to 7.
				float value = 1-histogram.getValue(d1, d2);
				
				for(int x=d1*gridSize;x<(d1+1)*gridSize;x++) {
					for(int y=d2*gridSize;y<(d2+1)*gridSize;y++) {
						outputChannel.setValue(x, y, value);
					}
				}
			}
		}
		
		return outputChannel;
	}
}
