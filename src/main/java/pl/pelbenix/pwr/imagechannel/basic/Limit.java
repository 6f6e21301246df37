package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

/**
 * This operator limits values of channel to g_{low} and g_{high}
 * value of pixel v
 * if v < g_{low}, v= g_{low}
 * if v > g_{high}, v= g_{high}
 */
public class Limit implements IOperator1P<IImageChannel, IImageChannel> {
	private boolean inPlace;
	private final float upperValue;
	private final float lowerValue;
	
	public Limit() {
		this(0.0f, 1.0f, false);
	}
	
	public Limit(boolean newInPlace) {
		this(0.0f, 1.0f, newInPlace);
	}
	
	public Limit(float newLowerValue, float newUpperValue, boolean newInPlace) {
		lowerValue = newLowerValue;
		upperValue = newUpperValue;
		inPlace = newInPlace;
	}

	public IImageChannel apply(IImageChannel inputChannel) {
		IImageChannel outputChannel = null;
		if (inputChannel == null)
			return null;
		if (inPlace) {
			outputChannel = inputChannel;
		} else {
			outputChannel = new ImageChannelFactory(inputChannel).apply();
		}
		int maxIndex = inputChannel.getMaxIndex();
		
		float[] inputRaster = inputChannel.getRaster();
		float[] outputRaster = outputChannel.getRaster();		
		// If we have direct access to underlying rasters
		if (inputRaster != null && outputRaster != null) {
			for (int i = 0; i < maxIndex; i++) {
				// min is applied before max, so if lowerValue exceeds upperValue every result
				// equals lowerValue. Example with 0..1: 1.4 becomes 1.0 and -0.2 becomes 0.0.
				outputRaster[i] = Math.max(Math.min(inputRaster[i], upperValue),lowerValue);
			}
		} else {
			for (int i = 0; i < maxIndex; i++) {
				outputChannel.setValue(i, Math.max(Math.min(inputChannel.getValue(i), upperValue),lowerValue));
			}			
		}
		return outputChannel;
	}
}
