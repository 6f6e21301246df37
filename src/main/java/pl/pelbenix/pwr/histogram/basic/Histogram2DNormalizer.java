/*
 * Scales a 2D histogram so that its largest bin becomes 1.0. It only reads the input and writes a
 * fresh Simple2DHistogram, which replaces the result field on every apply call.
 */
package pl.pelbenix.pwr.histogram.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.histogram.IHistogram2D;
import pl.pelbenix.pwr.histogram.model.Simple2DHistogram;

/**
 * The Histogram2DNormalizer class performs 2D histogram
 * normalization. The main goal is to scale a maximal value
 * of input histogram to 1.0
 * 
 */
public class Histogram2DNormalizer implements IOperator<IHistogram2D> {

	private static final long serialVersionUID = 8742033911670233869L;
	
	private IHistogram2D inputHistogram;
	private IHistogram2D result;
	
	public Histogram2DNormalizer(IHistogram2D histogram){
		inputHistogram = histogram;
	}	
	
	public IHistogram2D apply(){
		
		result = new Simple2DHistogram(inputHistogram.getDim1BinCount(),inputHistogram.getDim2BinCount());
		
		// find maximum
		float max = 0;
		// The search starts from 0, so only positive bins can raise the maximum; for example, bins
		// 2 and 4 give a max of 4, and 2 becomes 0.5.
		for(int i=0;i<inputHistogram.getDim1BinCount();i++){
			for(int j=0;j<inputHistogram.getDim2BinCount();j++){
				if(inputHistogram.getValue(i, j) > max){
					max = inputHistogram.getValue(i, j);
				}
			}
		}
		
		// If no bin is positive, max stays 0; dividing by 1 instead copies the values unchanged
		// rather than producing infinities or NaN.
		if (max==0)
			max = 1;		
		
		// normalize
		for(int i=0;i<inputHistogram.getDim1BinCount();i++){
			for(int j=0;j<inputHistogram.getDim2BinCount();j++){
				result.setValue(i, j, inputHistogram.getValue(i, j)/max);
			}
		}	
		
		return result;		
	}
}
