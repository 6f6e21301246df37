/*
 * Adds two 2D histograms bin by bin into a new Simple2DHistogram and leaves both inputs unchanged.
 */
package pl.pelbenix.pwr.histogram.basic;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.histogram.IHistogram2D;
import pl.pelbenix.pwr.histogram.model.Simple2DHistogram;

/**
 * Algorithm that adds two 2D histograms
 * 
 */
public class Add2DHistograms implements IOperator2P<IHistogram2D, IHistogram2D, IHistogram2D> {

	@Override
	public IHistogram2D apply(IHistogram2D inp1, IHistogram2D inp2) {		
		// Histograms whose shapes differ in either dimension cannot be added, so the method
		// returns null instead of a sum, and callers must check for it.
		if(inp1.getDim1BinCount()!=inp2.getDim1BinCount())
			return null;
		if(inp1.getDim2BinCount()!=inp2.getDim2BinCount())
			return null;
		
		IHistogram2D sum = new Simple2DHistogram(inp1.getDim1BinCount(), inp1.getDim2BinCount());
		
		for(int i=0;i<inp1.getDim1BinCount();i++) {
			for(int j=0;j<inp2.getDim2BinCount();j++) {
				sum.setValue(i, j, inp1.getValue(i, j)+inp2.getValue(i, j));
			}
		}		
		
		return sum;
	}	
}
