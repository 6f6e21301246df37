package pl.pelbenix.pwr.imagechannel.merge;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

/**
 * Combine the source channel with a masked channel. If the inPlace is set to true, 
 * the source channel will be overwritten, otherwise a new channel is created. 
 * Pixels where the masked channel is positive take the masked channel's value.
 */

public class CombineWithMaskedChannel implements IOperator<IImageChannel> {
	private IImageChannel sourceChannel;
	private IImageChannel maskedChannel;	
	private boolean inPlace;
	
	public CombineWithMaskedChannel( IImageChannel sourceChannel_, IImageChannel maskedChannel_, boolean inPlace_ ) {
		this.sourceChannel = sourceChannel_;
		this.maskedChannel = maskedChannel_;
		this.inPlace = inPlace_;
	}
	
	@Override
	public IImageChannel apply() {
		IImageChannel resultChannel = null;
		// The loop bound comes from the source channel, so the masked channel needs at least this
		// many indices.
		int maxIndex = this.sourceChannel.getMaxIndex();		
		
		if( this.inPlace ){
			resultChannel = this.sourceChannel;
			
			// Masked values of zero or less, including NaN, leave the source pixel unchanged.
			for( int i=0; i<maxIndex; i++)
				if ( this.maskedChannel.getValue(i) > 0)
					resultChannel.setValue(i, this.maskedChannel.getValue(i) );
		} else { 
			// Every index below maxIndex is written below, so the new channel's initial contents
			// do not matter there.
			resultChannel = new ImageChannelFactory(this.sourceChannel).apply();
		 
			for (int i=0;i<maxIndex;i++) 
				if (maskedChannel.getValue(i)>0) 
					resultChannel.setValue(i, this.maskedChannel.getValue(i));
				else
					resultChannel.setValue(i, this.sourceChannel.getValue(i));
				
		}
		
		return resultChannel;
	}
}
