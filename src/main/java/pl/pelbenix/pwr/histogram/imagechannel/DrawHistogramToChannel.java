/*
 * Draws a 1D histogram as a bar chart in a channel with one column per bin and a fixed number of
 * rows, writing 1 into each column's rows below its border.
 */
package pl.pelbenix.pwr.histogram.imagechannel;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.histogram.IHistogram1D;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

public class DrawHistogramToChannel implements IOperator1P<IImageChannel, IHistogram1D> {

	private int height;
	
	public DrawHistogramToChannel(int height){
		this.height = height;
	}
	
	@Override
	public IImageChannel apply(IHistogram1D inp) {		
		IImageChannel result = new ImageChannel(inp.getBinCount(), height);
		
		for(int x=0;x<inp.getBinCount();x++) {
			double value = Math.min(1, inp.getValue(x));
			
			// Values are capped at 1; with height 101 and a value of 0.25, border is 100 - 25 =
			// 75, so rows 0 to 74 get 1.
			int border = (height-1) - (int)((height-1)*value); 
			
			for(int y=0;y<border;y++) {
				result.setValue(x, y, 1);
			}
		}	
		
		return result;
		
	}

}
