/*
 * Builds a joint 2D histogram of two image channels over the mask's pixel coordinates, counting
 * each coordinate at the bin pair given by its two values. It then normalizes the histogram so
 * that the largest count is 1.0.
 */
package pl.pelbenix.pwr.histogram.imagechannel;

import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.histogram.IHistogram2D;
import pl.pelbenix.pwr.histogram.basic.Histogram2DNormalizer;
import pl.pelbenix.pwr.histogram.model.Simple2DHistogram;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.roi.IROI;

public class MaskedIntensity2DHistogramBuilder implements IOperator<IHistogram2D> {

	private IImageChannel inputChannel1;
	private IImageChannel inputChannel2;
	private	IROI mask;
	private int bins1;
	private int bins2;
	
	private IHistogram2D result;
	
	public MaskedIntensity2DHistogramBuilder(IImageChannel channel1,IImageChannel channel2, IROI mask,int bins1,int bins2) {
		this.inputChannel1 = channel1;
		this.inputChannel2 = channel2;
		this.mask = mask;
		this.bins1 = bins1;
		this.bins2 = bins2;
	}
	
	@Override
	public IHistogram2D apply() {				
		result = new Simple2DHistogram(bins1, bins2);
				
		List<int[]> coords = mask.getROICoordinates();
		
		for(int[] coord:coords){
			float value1 = inputChannel1.getValue(coord);
			float value2 = inputChannel2.getValue(coord);
			
			// Values are used as they are, with no min-max scaling, and only the upper end is
			// clamped; with 10 bins, 0.35 falls in bin 3 and 1.0 in bin 9.
			int bin1 = (int)(value1*result.getDim1BinCount());
			int bin2 = (int)(value2*result.getDim2BinCount());

			if(bin1>=result.getDim1BinCount()){
				bin1 = result.getDim1BinCount()-1;
			}
			
			if(bin2>=result.getDim2BinCount()){
				bin2 = result.getDim2BinCount()-1;
			}
			
			result.setValue(bin1,bin2,result.getValue(bin1,bin2)+1);
		}
		
		// The return value is the normalizer's new copy, not the raw counts held in result.
		Histogram2DNormalizer normalize =  new Histogram2DNormalizer(result);	
		return normalize.apply();
	}
}
