/*
 * Creates an empty SimpleHistogram with the same bin count as the given histogram; no values are
 * copied, so CumulativeHistogram fills the bins itself.
 */
package pl.pelbenix.pwr.histogram.factory;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.histogram.IHistogram1D;
import pl.pelbenix.pwr.histogram.model.SimpleHistogram;

public class HistogramFactory implements IOperator<IHistogram1D> {
	
	private IHistogram1D histogram;
	
	public HistogramFactory(IHistogram1D histogram){	  
		this.histogram = histogram;
	}
	
	public IHistogram1D apply(){
		return new SimpleHistogram(histogram.getBinCount());
	}
}
