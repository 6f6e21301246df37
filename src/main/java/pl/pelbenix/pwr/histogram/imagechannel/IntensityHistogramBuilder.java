/*
 * Builds a 256-bin intensity histogram from an image channel, min-max scaling each visited value
 * into a bin and optionally normalizing so that the largest bin is 1.0. Positions come from the
 * supplied iterator, or from a BasicIterator over the input channel when none is set. Either way,
 * values are read from inputChannel at the iterator's index.
 */
package pl.pelbenix.pwr.histogram.imagechannel;

import pl.pelbenix.pwr.IIterator;
import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.histogram.IHistogram1D;
import pl.pelbenix.pwr.histogram.basic.HistogramNormalizer;
import pl.pelbenix.pwr.histogram.model.SimpleHistogram;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.iterator.BasicIterator;

/**
 * The IntensityHistogramBuilder class is to build a 1D histogram 
 * basing on an ImageChannel object (e.g., single image channel)
 * 
 */
public class IntensityHistogramBuilder implements IOperator<IHistogram1D> {

	private static final long serialVersionUID = 4480814723463047189L;
	
	private IImageChannel inputChannel;
	private boolean normalized;
	private IIterator<IImageChannel> iterator;
	
	private IHistogram1D result;	
	
	/**
	 * Normalization is on by default, and no iterator is set, so apply walks the channel with a
	 * BasicIterator.
	 */
	public IntensityHistogramBuilder(IImageChannel channel){
		this.inputChannel = channel;
		this.normalized = true;
	}
	
	public IntensityHistogramBuilder(IImageChannel channel,boolean normalized){
		this.inputChannel = channel;
		this.normalized = normalized;
	}
	
	public IntensityHistogramBuilder(IImageChannel channel,boolean normalized,IIterator<IImageChannel> iterator){
		this.inputChannel = channel;
		this.normalized = normalized;
		
		this.iterator = iterator;
	}
	
	public void setInputChannel(IImageChannel inputChannel){
		this.inputChannel = inputChannel;
	}
	
	public void setNormalized(boolean normalized){
		this.normalized = normalized;
	}
	
	public void setIterator(IIterator<IImageChannel> iterator){
		this.iterator = iterator;
	}
	
	public IHistogram1D apply(){		
		result = new SimpleHistogram(256);
		
		// the default iterator walks the current channel, so it is not kept
		IIterator<IImageChannel> channelIterator = iterator;
		if(channelIterator==null){
			channelIterator = new BasicIterator(inputChannel);
		}
		
		// The iterator is reset first so that repeated apply calls start from the beginning; a
		// negative result from next ends the walk.
		channelIterator.reset();		
		while(channelIterator.next()>=0){
			double value = inputChannel.getValue(channelIterator.index());
			
			value = (value-inputChannel.getMinimumValue()) / (inputChannel.getMaximumValue()-inputChannel.getMinimumValue());
			
			// A scaled value of 0.5 gives bin 128, while the channel maximum scales to 1.0, giving
			// 256, which is clamped to 255.
			int bin = (int)(value*result.getBinCount());

			if(bin>=result.getBinCount()){
				bin = result.getBinCount()-1;
			}
			
			result.setValue(bin,result.getValue(bin)+1);
		}					
		
		if (normalized){
			HistogramNormalizer normalize =  new HistogramNormalizer(result);		
			
			if(normalize.apply()==null)
				return null;			
			
			// The normalized copy replaces result, so the raw counts are not returned.
			result = normalize.getResult();			
		}
		
		return result;
	}	
}
