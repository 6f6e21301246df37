/*
 * Returns, for each pixel, the element at the middle index of the array fetchOrder builds from the
 * mask neighbourhood; the no-argument constructor uses Mask(3).
 */
package pl.pelbenix.pwr.imagechannel.filter.median;

import pl.pelbenix.pwr.imagechannel.IImageChannel;
import pl.pelbenix.pwr.imagechannel.filter.IMask;
import pl.pelbenix.pwr.imagechannel.filter.Mask;
import pl.pelbenix.pwr.imagechannel.filter.OrderStatisticOperator;

public class MedianFilter extends	OrderStatisticOperator
{
	private static final long	serialVersionUID	= 4059776513125492849L;

	/**
	 * Constructor
	 * 
	 * @param mask mask defining the neighbourhood
	 */
	public MedianFilter(IMask mask)
	{
		super(mask);
		System.out.println("MedianFilter with mask "+this.mask);
	}

	/**
	 * Constructor with 3x3 mask
	 */
	public MedianFilter()
	{
		super(new Mask(3));
	}

	@Override
	public float operation(IImageChannel inputChannel, int x, int y)
	{
		float[] elements = fetchOrder(inputChannel, x, y);
		// 9 elements give index 4; an even count such as 4 gives index 2, the later of the two
		// middle positions.
		int index = elements.length / 2;
		return elements[index];
	}
}
