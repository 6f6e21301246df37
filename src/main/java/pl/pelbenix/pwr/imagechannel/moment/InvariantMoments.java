/*
 * An operator over double arrays whose apply and getResult both return null without reading any
 * input.
 */
package pl.pelbenix.pwr.imagechannel.moment;

import pl.pelbenix.pwr.IOperator;

public class InvariantMoments implements IOperator<double[]> {

	private static final long serialVersionUID = 2418621555973063406L;

	@Override
	public double[] apply() {
		return null;
	}
	
	public double[] getResult(){
		return null;
	}
}
