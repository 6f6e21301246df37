package pl.pelbenix.pwr.imagechannel.moment;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.imagechannel.IImageChannel;

/*
 * Compute the seven Hu moments, invariant to translation, scale and rotation,
 * from the normalized central moments N[p,q].
 */
public class InvariantMoments implements IOperator<double[]> {

	private static final long serialVersionUID = 2418621555973063406L;

	private IImageChannel imageChannel;

	private double[] result;

	public InvariantMoments(IImageChannel imageChannel_) {
		this.imageChannel = imageChannel_;
	}

	private double n(int p, int q) {
		return new NormalizedMoment(this.imageChannel, p, q).applyDouble();
	}

	@Override
	public double[] apply() {
		double n20 = n(2, 0), n02 = n(0, 2), n11 = n(1, 1);
		double n30 = n(3, 0), n03 = n(0, 3), n21 = n(2, 1), n12 = n(1, 2);
		double a = n30 + n12, b = n21 + n03;
		result = new double[] {
				n20 + n02,
				(n20 - n02) * (n20 - n02) + 4 * n11 * n11,
				(n30 - 3 * n12) * (n30 - 3 * n12) + (3 * n21 - n03) * (3 * n21 - n03),
				a * a + b * b,
				(n30 - 3 * n12) * a * (a * a - 3 * b * b) + (3 * n21 - n03) * b * (3 * a * a - b * b),
				(n20 - n02) * (a * a - b * b) + 4 * n11 * a * b,
				(3 * n21 - n03) * a * (a * a - 3 * b * b) - (n30 - 3 * n12) * b * (3 * a * a - b * b) };
		return result;
	}
	
	public double[] getResult(){
		return result;
	}
}
