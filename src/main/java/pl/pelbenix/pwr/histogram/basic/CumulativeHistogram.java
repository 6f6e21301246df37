package pl.pelbenix.pwr.histogram.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.histogram.IHistogram1D;
import pl.pelbenix.pwr.histogram.factory.HistogramFactory;

/**
 * The CumulativeHistogram class produces 1D cumulative
 * histogram by consecutive summing of input histogram values
 * 
 */
public class CumulativeHistogram implements IOperator<IHistogram1D> {
	
	private IHistogram1D histogram;
	
	public CumulativeHistogram(IHistogram1D histogram){		
		this.histogram = histogram;
	}
	
	/* (non-Javadoc)
	 * @see pl.pelbenix.pwr.IOperator#apply()
	 */
	public IHistogram1D apply(){
		
		// The factory only supplies an empty histogram with the same bin count.
		IHistogram1D result = new HistogramFactory(histogram).apply();		
		double cumulativeValue = 0;
		for(int i=0; i < histogram.getBinCount(); i++){
			cumulativeValue += histogram.getValue(i);
			// Each bin holds the running sum, e.g. inputs 1, 2, 3 give 1, 3, 6.
			result.setValue(i, cumulativeValue);			
		}		
		return result;
	}
}
