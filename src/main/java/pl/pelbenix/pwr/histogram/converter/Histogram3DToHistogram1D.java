/*
 * Flattens a 3D histogram into a 1D histogram whose length is the product of the three bin counts.
 * It copies every bin in row-major order, with the third index varying fastest.
 */
package pl.pelbenix.pwr.histogram.converter;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.histogram.IHistogram1D;
import pl.pelbenix.pwr.histogram.IHistogram3D;
import pl.pelbenix.pwr.histogram.model.SimpleHistogram;

/**
 * An algorithm to convert 3D histogram into 1D histogram
 * The bins are concatenated sequentially
 * 
 */
public class Histogram3DToHistogram1D implements IOperator<IHistogram1D> {

	private IHistogram3D histogram3d;
	
	public Histogram3DToHistogram1D(IHistogram3D histogram) {		
		this.histogram3d = histogram;
	}
	
	@Override
	public IHistogram1D apply() {
		IHistogram1D histogram = 
			new SimpleHistogram(histogram3d.getDim1BinCount()*histogram3d.getDim2BinCount()*histogram3d.getDim3BinCount());
		
		// The running index equals c0*(d2*d3) + c1*d3 + c2; with counts 2, 3 and 4, bin (1, 2, 3)
		// lands at 12 + 8 + 3 = 23.
		int index = 0;
		for(int c0=0;c0<histogram3d.getDim1BinCount();c0++) {
			for(int c1=0;c1<histogram3d.getDim2BinCount();c1++) {
				for(int c2=0;c2<histogram3d.getDim3BinCount();c2++) {
					histogram.setValue(index, histogram3d.getValue(c0, c1, c2));					
					index++;
				}
			}					
		}
		
		return histogram;
	}
}
