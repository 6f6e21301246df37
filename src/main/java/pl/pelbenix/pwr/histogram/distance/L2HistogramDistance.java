/*
 * Computes the Euclidean distance between two 1D histograms, the square root of the summed squared
 * bin differences; apply returns it boxed.
 */
package pl.pelbenix.pwr.histogram.distance;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.histogram.IHistogram1D;

/**
 * An algorithm that computes L2 measure between histograms
 * 
 */
public class L2HistogramDistance implements IDoubleOperator2P<IHistogram1D, IHistogram1D> {

	public double applyDouble(IHistogram1D inp1,IHistogram1D inp2){		
		double value = 0;
			
		// The bin count comes from inp1 alone; for example, [1, 2] against [4, 6] sums 9 + 16 = 25
		// and returns 5.
		for(int i=0;i<inp1.getBinCount();i++){
			double delta = inp1.getValue(i) - inp2.getValue(i);	
			value = value + delta*delta;
		}	
		
		value = Math.sqrt(value);
		return value;
	}	
	
	@Override
	public Double apply(IHistogram1D inp1, IHistogram1D inp2) {
		return applyDouble(inp1,inp2);
	}
}
