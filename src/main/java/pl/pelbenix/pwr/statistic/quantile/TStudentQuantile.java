package pl.pelbenix.pwr.statistic.quantile;

import JSci.maths.statistics.TDistribution;
import pl.pelbenix.pwr.IOperator;

/**
 * Calculates the p-quantile of the Student's t distribution with the given
 * number of degrees of freedom.
 */
public class TStudentQuantile implements IOperator<Double> {

	/**
	 * Probability of the quantile.
	 */
	private double p;

	/**
	 * Degrees of freedom.
	 */
	private int degreesOfFreedom;

	public TStudentQuantile(double p, int degreesOfFreedom) {
		this.p = p;
		this.degreesOfFreedom = degreesOfFreedom;
	}

	@Override
	public Double apply() {
		return new TDistribution(degreesOfFreedom).inverse(p);
	}
}
