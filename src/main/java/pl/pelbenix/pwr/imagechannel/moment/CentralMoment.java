/*
 * Computes the central moment of order (p, q) of a channel. Three Moment scans give the total mass
 * and the centroid, then a fourth scan sums each value weighted by its x and y distance from that
 * centroid.
 */
package pl.pelbenix.pwr.imagechannel.moment;

import pl.pelbenix.pwr.basic.IDoubleOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/*
 * Compute central Moment defined as 
 * 
 * M[p,q] = S( (x - x0)^p * (y - y0)^q * f(x,y) );
 * 
 * Where (x0,y0) is centroid
 */

public class CentralMoment implements IDoubleOperator {

	private static final long serialVersionUID = -3262209310121202780L;
	private IImageChannel imageChannel;
	private int p;
	private int q;

	public CentralMoment( IImageChannel imageChannel_, int p_, int q_) {
		this.imageChannel = imageChannel_;
		this.p = p_;
		this.q = q_;
	}
	
	@Override
	public float applyDouble() {
		//Compute row and col center of mass
		float moment00 = new Moment(this.imageChannel, 0,0).applyDouble();
		float moment10 = new Moment(this.imageChannel, 1,0).applyDouble();
		float moment01 = new Moment(this.imageChannel, 0,1).applyDouble();
		
		// Values that sum to 0 make these divisions give NaN or infinity. Example: a single value
		// 2 at (3, 1) gives M00 = 2, M10 = 6 and M01 = 2, so the centroid is (3, 1).
		float centroidX = moment10/moment00;
		float centroidY = moment01/moment00;
		
		float value = 0;
		
		for(int x=0; x<this.imageChannel.getXSize(); x++)
			for(int y=0; y<this.imageChannel.getYSize(); y++)
				value += Math.pow(x - centroidX,this.p) * Math.pow(y - centroidY, this.q) * this.imageChannel.getValue(x, y);
				
		return value;		
	}

	@Override
	public Float apply() {
		return new Float( this.applyDouble() );
	}
}
