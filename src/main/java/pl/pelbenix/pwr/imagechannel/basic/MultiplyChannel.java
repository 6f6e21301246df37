/*
 * Multiplies two channels pixel by pixel. It writes into the first channel when inPlace is set, or
 * into a factory-made channel otherwise.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.factory.ImageChannelFactory;

public class MultiplyChannel implements IOperator2P<IImageChannel, IImageChannel, IImageChannel> {

	private boolean inPlace;

	public MultiplyChannel() {
		this(false);
	}

	public MultiplyChannel(boolean inPlace) {
		this.inPlace = inPlace;
	}

	@Override
	public IImageChannel apply(IImageChannel inputChannel, IImageChannel channel) {
		if (inputChannel == null) {
			return null;
		}

		IImageChannel outputChannel = inPlace ? inputChannel : new ImageChannelFactory(inputChannel).apply();

		// Only inputChannel's size bounds the loop, so the second channel must be at least as
		// large.
		int maxIndex = inputChannel.getMaxIndex();
		float[] inputRaster = inputChannel.getRaster();
		float[] channelRaster = channel.getRaster();
		float[] outputRaster = outputChannel.getRaster();

		// When all three channels expose a backing raster, the arrays are multiplied directly;
		// otherwise the getValue and setValue path is used. Either way each index is read before
		// it is written, so the in-place case gives the same products.
		if (inputRaster != null && outputRaster != null && channelRaster != null) {
			for (int i = 0; i < maxIndex; i++) {
				outputRaster[i] = inputRaster[i] * channelRaster[i];
			}
		} else {
			for (int i = 0; i < maxIndex; i++) {
				outputChannel.setValue(i, inputChannel.getValue(i) * channel.getValue(i));
			}
		}

		return outputChannel;
	}

}
