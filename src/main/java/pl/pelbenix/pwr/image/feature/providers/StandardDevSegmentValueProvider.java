package pl.pelbenix.pwr.image.feature.providers;

import java.util.List;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.image.IImage;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.feature.IFeatureProvider;
import pl.pelbenix.pwr.image.model.RGBImage;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.roi.IROI;

/**
 * Provide standard deviation from a mean value of a segments of a each channel in an image,
 * where channels are a result of conversion operator.<br>
 * Implements {@link IFeatureProvider} interface
 * 
 * @see IFeatureProvider
 */
public class StandardDevSegmentValueProvider implements IFeatureProvider {

	/**
	 * Converter of color space from default RGB to some other, when one is given
	 */
	private IOperator1P<? extends IImage, IRGBImage> colorSpaceConverter;
	
	/**
	 * Converter from an image channel to another image channel
	 */
	private IOperator1P<IImageChannel, IImageChannel> channelConverter;

	/**
	 * Reference to a main image processed with this operator
	 */
	private IImage mainImage = null;
	
	/**
	 * Image after color space conversion,
	 * cached so that it is equal for every call for a different segment
	 */
	private IImage cachedConversion = null;
	
	/**
	 * Channels after color space conversion and channel conversion,
	 * cached so that it is equal for every call for a different segment
	 */
	private IImageChannel[] convertedChannels = null;

	/**
	 * Constructs an operator with no conversion 
	 * of channels nor color space
	 */
	public StandardDevSegmentValueProvider(){
		this(null, null);
	}

	/**
	 * Constructs an operator with only a color space conversion
	 * 
	 * @param converter	Color space converter operator
	 */
	public StandardDevSegmentValueProvider(IOperator1P<? extends IImage, IRGBImage> converter){
		this(converter, null);
	}

	/**
	 * Constructs this feature provider
	 * 
	 * @param csConverter	Converter for a color space
	 * @param channelConverter	Converter for an image channel
	 */
	public StandardDevSegmentValueProvider(IOperator1P<? extends IImage, IRGBImage> csConverter,
			IOperator1P<IImageChannel, IImageChannel> channelConverter){
		this.colorSpaceConverter = csConverter;
		this.channelConverter = channelConverter;
	}
	
	/**
	 * This features is calculated from the segment in a single channel
	 * 
	 * @see IFeatureProvider#getFeatureValues(IRGBImage, IROI[], IROI)
	 */
	public float[] getFeatureValues(IRGBImage image, IROI[] ingredients, IROI ingredient) {
		//---------------- color space conversion -----------------
		if(this.mainImage != image){
			//assign new image data, calculate and cache results
			this.mainImage = image;
			
			//convert into new color space
			if(this.colorSpaceConverter == null)
				this.cachedConversion = this.mainImage;
			else
				this.cachedConversion = this.colorSpaceConverter.apply(image);
			
			//convert channels
			this.convertedChannels = new IImageChannel[this.cachedConversion.getNumberOfChannels()];
			// The channel count comes from the converted image, so it can differ from the RGB
			// input.
			for(int index=0; index<this.cachedConversion.getNumberOfChannels(); index++){
				IImageChannel tmpChannel = this.cachedConversion.getChannel(index);
				// Without a channel converter, the channels of the converted image are used as
				// they are.
				if(this.channelConverter == null)
					this.convertedChannels[index] = tmpChannel;
				else
					this.convertedChannels[index] = this.channelConverter.apply(tmpChannel);
			}
		}
		//---------- calculate mean values per channel --------------
		//calculate average
		float mean[] = new float[this.convertedChannels.length];
		// The mean and the deviation below both walk this same coordinate list, so both passes see
		// identical weights.
		List<int[]> coords = ingredient.getROICoordinates();
		float weight = 0.0f;
		float totalWeight = 0.0f;
		// First pass: the weighted mean per channel.
		for(int[] coord : coords){
			int xCoord = coord[0];
			int yCoord = coord[1];
			
			// A two-element coordinate counts fully. A third element is a percentage weight, e.g.
			// 50 gives 0.5.
			weight = coord.length==2 ? 1.0f : coord[2]/100.0f;
			totalWeight += weight;
			
			for(int channelNumber=0; channelNumber < this.convertedChannels.length; channelNumber++)
				mean[channelNumber] += this.convertedChannels[channelNumber].getValue(xCoord, yCoord) * weight;
		}
		// Dividing by the summed weight makes this a weighted mean. Example: values 2 and 4 with
		// weights 1 and 0.5 give (2 + 2) / 1.5 = 2.67.
		for(int channelNumber=0; channelNumber < this.convertedChannels.length; channelNumber++)
			mean[channelNumber] /= totalWeight;
		
		float[] result = new float[this.convertedChannels.length];
		// The weight sum is rebuilt in the second pass so that it matches the first.
		weight = 0.0f;
		totalWeight = 0.0f;
		// Second pass: the weighted squared distance from the channel mean.
		for(int[] coord : coords){
			int xCoord = coord[0];
			int yCoord = coord[1];
			
			weight = coord.length==2 ? 1.0f : coord[2]/100.0f;
			totalWeight += weight;

			for(int channelNumber=0; channelNumber < this.convertedChannels.length; channelNumber++){
				float value = this.convertedChannels[channelNumber].getValue(xCoord, yCoord);
				result[channelNumber] += (value-mean[channelNumber]) * (value-mean[channelNumber]) * weight;
			}
		}
		for(int channelNumber=0; channelNumber < this.convertedChannels.length; channelNumber++){
			// The divisor is the weight sum minus one, a sample correction. Example: two
			// unit-weight pixels with values 2 and 4 have mean 3 and squared sum 2; 2 / 1 = 2, and
			// the square root gives about 1.414.
			result[channelNumber] /= (totalWeight-1);
			result[channelNumber] = (float)Math.sqrt(result[channelNumber]);
		}
		
		return result;
	}
	/**
	 * Require no elements
	 * @see IFeatureProvider#getRequestedElements()
	 */
	public List<String> getRequestedElements(){
		return null;
	}

	/**
	 * @see IFeatureProvider#getProvidedFeatureNames()
	 */
	public String[] getProvidedFeatureNames(){
		String prefix = "StDev_Seg_";
		//specify which operator has been used:
		String op = "Color";
		// Names carry the channel converter's simple class name, or "Color" when there is none.
		// Example: "StDev_Seg_Color_" followed by the channel name.
		if(this.channelConverter != null)
			op = this.channelConverter.getClass().getSimpleName();
		
		//create and return resulting array
		//before any image: the channels of a converted 1x1 image
		IImage named = this.cachedConversion != null ? this.cachedConversion : this.colorSpaceConverter == null ? new RGBImage(1, 1) : this.colorSpaceConverter.apply(new RGBImage(1, 1));
		String[] result = new String[named.getNumberOfChannels()];
		for(int i=0; i<result.length; i++)
			result[i] = prefix + op + "_" + named.getChannelName(i);
		
		return result;
	}
}
