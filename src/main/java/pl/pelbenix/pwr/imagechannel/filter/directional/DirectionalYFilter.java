/*
 * Sets up a 3x3 mask for the inherited convolution. The entries at second index 0 and second index
 * 2 get opposite unit signs, and the middle entries are zero, so the weights sum to zero.
 */
package pl.pelbenix.pwr.imagechannel.filter.directional;

import pl.pelbenix.pwr.imagechannel.filter.ConvolutionOperator;
import pl.pelbenix.pwr.imagechannel.filter.Mask;

public class DirectionalYFilter extends ConvolutionOperator
{
	private static final long	serialVersionUID	= -3878096864589009652L;

	public DirectionalYFilter(boolean up)
	{
		//
		// -1, 0, 1
		// -1, 0, 1
		// -1, 0, 1
		//
		mask = new Mask(3);

		// True puts +1 at second index 0 and -1 at index 2; false swaps them, so each mask is the
		// negation of the other.
		if (up)
		{
			mask.setValue(0, 0, 1);
			mask.setValue(1, 0, 1);
			mask.setValue(2, 0, 1);

			mask.setValue(0, 1, 0);
			mask.setValue(1, 1, 0);
			mask.setValue(2, 1, 0);

			mask.setValue(0, 2, -1);
			mask.setValue(1, 2, -1);
			mask.setValue(2, 2, -1);
		}
		else
		{
			mask.setValue(0, 0, -1);
			mask.setValue(1, 0, -1);
			mask.setValue(2, 0, -1);

			mask.setValue(0, 1, 0);
			mask.setValue(1, 1, 0);
			mask.setValue(2, 1, 0);

			mask.setValue(0, 2, +1);
			mask.setValue(1, 2, +1);
			mask.setValue(2, 2, +1);
		}
		mask.setFactor(1);
	}
}
