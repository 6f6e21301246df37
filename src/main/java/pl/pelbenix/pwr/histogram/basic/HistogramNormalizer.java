/*
 * Scales a 1D histogram so that its largest bin becomes 1.0, writing into a new SimpleHistogram
 * that is held in the result field until the next apply.
 */
package pl.pelbenix.pwr.histogram.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.histogram.IHistogram1D;
import pl.pelbenix.pwr.histogram.model.SimpleHistogram;

/**
 * The HistogramNormalizer class performs histogram
 * normalization. The main goal is to scale a maximal value
 * of input histogram to 1.0
 *
 */
public class HistogramNormalizer implements IOperator<IHistogram1D> {
	
	private static final long serialVersionUID = 8742033911670233869L;

	private IHistogram1D inputHistogram;
	private IHistogram1D result;
	
	public HistogramNormalizer(IHistogram1D histogram){
		inputHistogram = histogram;
	}
	
	/**
	 * Replaces the input for later apply calls; until one runs, getResult still returns the
	 * previous output.
	 */
	public void setHistogram(IHistogram1D histogram){
		inputHistogram = histogram;
	}
	
	/**
	 * Returns null until apply has run at least once.
	 */
	public IHistogram1D getResult(){
		return result;
	}
	
	public IHistogram1D apply(){
		
		result = new SimpleHistogram(inputHistogram.getBinCount());
		
		// find maximum
		double max = 0;
		for(int i=0;i<inputHistogram.getBinCount();i++){
			if(inputHistogram.getValue(i) > max){
				max = inputHistogram.getValue(i);
			}
		}
		
		// If no bin is positive, max stays 0, and using 1 copies the values unchanged; otherwise
		// bins 1 and 4 become 0.25 and 1.0.
		if (max==0)
			max = 1;
		
		// normalize
		for(int i=0;i<inputHistogram.getBinCount();i++){
			result.setValue(i,inputHistogram.getValue(i)/max);
		}	
		
		return getResult();
		
	}	
}
