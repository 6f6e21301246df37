/*
 * Builds a 1D intensity histogram from only the mask's coordinates in an image channel. Each value
 * is min-max scaled into one of a configurable number of bins, 256 by default, and the histogram
 * is optionally normalized so that its largest bin is 1.0.
 */
package pl.pelbenix.pwr.histogram.imagechannel;

import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.histogram.IHistogram1D;
import pl.pelbenix.pwr.histogram.basic.HistogramNormalizer;
import pl.pelbenix.pwr.histogram.model.SimpleHistogram;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.roi.IROI;

public class MaskedIntensityHistogramBuilder implements IOperator<IHistogram1D> {

	private IImageChannel inputChannel;
	private	IROI mask;
	private	boolean normalized;
	private int bins;
	
	private IHistogram1D result;
	
	public MaskedIntensityHistogramBuilder(IImageChannel channel,IROI mask, boolean normalized){
		this(channel, mask, normalized, 256);
	}
	
	public MaskedIntensityHistogramBuilder(IImageChannel channel,IROI mask, boolean normalized, int bins){
		this.inputChannel = channel;
		this.mask = mask;
		this.normalized = normalized;
		this.bins = bins;
	}
	
	@Override
	public IHistogram1D apply() {				
		result = new SimpleHistogram(bins);
				
		List<int[]> coords = mask.getROICoordinates();
		
		for(int[] coord:coords){
			double value = inputChannel.getValue(coord);
			// Scaling uses the whole channel's minimum and maximum, not those of the masked
			// pixels; with 16 bins, a scaled 0.99 gives bin 15, and 1.0 gives 16, clamped to 15.
			value = (value-inputChannel.getMinimumValue()) / (inputChannel.getMaximumValue()-inputChannel.getMinimumValue());
			
			int bin = (int)(value*result.getBinCount());

			if(bin>=result.getBinCount()){
				bin = result.getBinCount()-1;
			}
			
			result.setValue(bin,result.getValue(bin)+1);
		}
		
		if(normalized){	
			HistogramNormalizer normalize =  new HistogramNormalizer(result);		
			
			if(normalize.apply()==null)
				return null;			
			
			// When normalized is set, the normalizer's new copy replaces the raw counts.
			result = normalize.getResult();
		}
		
		return result;
	}

}
