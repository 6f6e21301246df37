package pl.pelbenix.pwr.image;

import java.io.Serializable;

import pl.pelbenix.pwr.imagechannel.IImageChannel;

/**
 * IImage is the super interface for all interfaces which
 * represent images.
 * <p>Axis e.g.
	 *      : x
	 *     /
	 *    /
	 *   0--------> y   
	 *   |        
	 *   |        
	 *   |       
	 *   |
	 * z|    
 * </p>

 */
public interface IImage extends Serializable {
		
	/**
	 * Channel count; indexes passed to getChannel and setChannel should run from 0 to this value
	 * minus one.
	 */
	public int getNumberOfChannels();
	
	/**
	 * Set new channel at the specified channel number, 
	 * channel number is not checked if in range 0 - (getNumChannels() - 1)
	 * 
	 * @param channel - new value of channel
	 * @param channelNumber - the number where channel should be set
	 */
	public void setChannel(IImageChannel channel, int channelNumber);
	
	/**
	 * Return channel by value channelNumber. Doesn't check if channel number is in range 0 - (getNumChannels() - 1)
	 * 
	 * @param channelNumber
	 * @return selected channel or null if cannot found selected channel
	 */
	public IImageChannel getChannel(int channelNumber);
	
		
	public String getChannelName(int channel);
	
	/**
	 * Extent along each axis; converters pass it straight to new image models so the output has
	 * the same shape.
	 */
	public int[] getSize();
	
	public int getXSize();
	
	public int getYSize();
}
