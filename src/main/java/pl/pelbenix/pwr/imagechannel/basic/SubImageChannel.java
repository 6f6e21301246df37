/*
 * Copies a rectangular region out of a channel into a new channel; a null input yields null.
 */
package pl.pelbenix.pwr.imagechannel.basic;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.model.ImageChannel;

public class SubImageChannel implements IOperator2P<IImageChannel, IImageChannel, int[]> {

	private static final long serialVersionUID = 1289816752314168282L;

	@Override
	public IImageChannel apply(IImageChannel inputChannel, int[] box) {
		if (inputChannel == null) {
			return null;
		}

		// The box is {x0, y0, x1, y1} with x1 and y1 exclusive, so {2, 3, 6, 5} gives a 4 by 2
		// result whose pixel (0, 0) comes from (2, 3). The box must fit inside the input.
		IImageChannel outputChannel = new ImageChannel(box[2] - box[0], box[3] - box[1]);

		for (int x = 0; x < outputChannel.getXSize(); x++) {
			for (int y = 0; y < outputChannel.getYSize(); y++) {
				int sX = x + box[0];
				int sY = y + box[1];
				outputChannel.setValue(x, y, inputChannel.getValue(sX, sY));
			}
		}

		return outputChannel;
	}

}
