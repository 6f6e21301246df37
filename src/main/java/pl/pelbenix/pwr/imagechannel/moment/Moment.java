/*
 * Sums every channel value weighted by x^p * y^q, scanning columns and rows from 0 and
 * accumulating in a float.
 */
package pl.pelbenix.pwr.imagechannel.moment;

import pl.pelbenix.pwr.basic.IDoubleOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/*
 * Compute Moment defined as 
 * 
 * M[p,q] = S( (x)^p * (y)^q * f(x,y) );
 * 
 */

public class Moment implements IDoubleOperator {

	private static final long serialVersionUID = -495682429859523914L;

	private IImageChannel imageChannel;

	private int p;
	private int q;

	public Moment( IImageChannel imageChannel_, int p_, int q_) {
		this.imageChannel = imageChannel_;
		this.p = p_;
		this.q = q_;
	}
	
	@Override
	public float applyDouble() {
		float value = 0;
		
		for(int x=0; x<this.imageChannel.getXSize(); x++)
			for(int y=0; y<this.imageChannel.getYSize(); y++)
				value += Math.pow(x,this.p)*Math.pow(y,this.q) * this.imageChannel.getValue(x, y);
		
		return value;
	}

	@Override
	public Float apply() {
		return new Float( this.applyDouble() );
	}

}
