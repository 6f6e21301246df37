/*
 * Maps an image channel to a double: applyDouble gives 0 for any channel, and apply returns that
 * same value boxed as a Double.
 */
package pl.pelbenix.pwr.imagechannel.fractal;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

public class BoxCountDimension implements IDoubleOperator1P<IImageChannel>
{

	@Override
	public double applyDouble(IImageChannel channel)
	{
		// not implemented, always 0
		return 0;
	}
	
	@Override
	public Double apply(IImageChannel channel)
	{
		return applyDouble(channel);
	}
}
