/*
 * Divides the central moment of order (p, q) by the central moment of order (0, 0), which is the
 * sum of all values, raised to 1 + (p+q)/2. Each CentralMoment call computes its own centroid, so
 * the channel is scanned eight times.
 */
package pl.pelbenix.pwr.imagechannel.moment;

import pl.pelbenix.pwr.basic.IDoubleOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/*
 * Compute normalized central Moment defined as 
 * 
 * N[p,q] = M[p,q] / M[0,0]^(1 + (p+q)/2)
 * 
 * Where M is the central moment
 */

public class NormalizedMoment implements IDoubleOperator {

	private static final long serialVersionUID = 6115550182958662605L;
	private IImageChannel imageChannel;
	private int p;
	private int q;
	
	public NormalizedMoment( IImageChannel imageChannel_, int p_, int q_) {
		this.imageChannel = imageChannel_;
		this.p = p_;
		this.q = q_;
	}
	
	@Override
	public float applyDouble() {
		// Float division keeps the half: p = 1, q = 0 gives 1.5, where integer division would give
		// 1.
		float g = 1 + (p+q)/2.0f;
		float moment = new CentralMoment(this.imageChannel, this.p, this.q).applyDouble();
		float normMoment = new CentralMoment(this.imageChannel, 0, 0).applyDouble();
		float value = moment/ (float) Math.pow(normMoment, g);
		
		return value;
	}

	@Override
	public Float apply() {
		return new Float( this.applyDouble() );
	}	
}
