package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

/**
 * This operator adds a value to all values of the input channel, the resulting IImage will
 * depend uppon the selected operation mode (inPlace) because if this parameter is set to true
 * all the resulting values will be stored in the input values, so the input array will be destroyed
 * Arguments:
 * 
 *         IImageChannel inputChannel //Required
 *         boolean inPlace /optional
 *         float value /required
 *         Depends upon:
 *         inputChannel 
 */
public class AddValue implements IOperator<IImageChannel> {
	private IImageChannel inputChannel;
	private float value;
	private boolean inPlace;

	public AddValue() {
		inputChannel = null;
		value = 0;
		inPlace = false;
	}

	public AddValue(IImageChannel setChannel, float setValue) {
		inputChannel = setChannel;
		value = setValue;
		inPlace = false;
	}

	public AddValue(IImageChannel setChannel, float setValue, boolean setInPlace) {
		inputChannel = setChannel;
		value = setValue;
		inPlace = setInPlace;
	}
	
	public void setInPlace(boolean inPlace) {
		this.inPlace = inPlace;
	}
	
	public void setValue(float value) {
		this.value = value;
	}

	/**
	 * The setters change value and mode for later calls. Results are not clamped, so adding 0.5 to
	 * a pixel of 0.8 stores 1.3. A null input gives null.
	 */
	public IImageChannel apply() {
		IImageChannel outputChannel = null;
		if (inputChannel == null)
			return null;

		// In-place mode writes into the input channel and returns it, so its previous values are
		// lost.
		if (inPlace) {
			outputChannel = inputChannel;
		} else {
			outputChannel = new ImageChannelFactory(inputChannel).apply();
		}
		int maxIndex = inputChannel.getMaxIndex();
		// /TODO: check if there is a 'faster' way of scanning all index pixels
		// in bidimensional channel
		for (int i = 0; i < maxIndex; i++) {
			outputChannel.setValue(i, inputChannel.getValue(i) + value);
		}
		return outputChannel;
	}
}
