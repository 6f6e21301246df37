/*
 * Copies every value of the input channel into a plain float array and hands it to Hessian.largest
 * with the channel's row width and the argument 1.0. The returned values are then written, index
 * for index, into a new channel of the same size.
 */
package pl.pelbenix.pwr.imagechannel.hessian;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

import volume.Hessian;

public class MaxEigenvalue implements IOperator1P<IImageChannel, IImageChannel> {
	private static final long serialVersionUID = -5626942797835215835L;

	@Override
	public IImageChannel apply(IImageChannel input) {
		IImageChannel output = new ImageChannel(input.getSize());
		
		float[] matrix = new float[input.getMaxIndex()];
		for (int i = 0; i < input.getMaxIndex(); i++) {
			matrix[i] = input.getValue(i);
		}
		float[] result = Hessian.largest(matrix, input.getXSize(), 1.0);
		for (int i = 0; i < output.getMaxIndex(); i++) {
			output.setValue(i, result[i]);
		}
		
		return output;
	}

}
