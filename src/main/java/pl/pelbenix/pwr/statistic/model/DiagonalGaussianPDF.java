/*
 * Evaluates a normal density with a diagonal covariance at a float vector. The constructor keeps
 * both arrays by reference and calls recalculateParameters, which caches the inverse variances and
 * the normalising constant. applyDouble reads the mean directly but sees the variances only
 * through those caches. After the variance array is changed in place, recalculateParameters must
 * run again, while changes to the mean take effect at once.
 */
package pl.pelbenix.pwr.statistic.model;

import java.io.Serializable;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;

public class DiagonalGaussianPDF implements IDoubleOperator1P<float[]>, Serializable {

	private static final long serialVersionUID = 8341338852234210157L;

	private double[] meanVector;

	private double[] covarianceDiagonalVector;

	private double[] inversedCovarianceDiagonalVector;

	private double norm;

	public DiagonalGaussianPDF(double[] meanVector, double[] covarianceDiagonalVector) {

		this.meanVector = meanVector;
		this.covarianceDiagonalVector = covarianceDiagonalVector;
		recalculateParameters();
	}

	/**
	 * Sets norm = 1 / ((2PI)^(n/2) * sqrt(product of variances)), where n is the mean length; for
	 * variances {4, 1} the product is 4, its root is 2, and norm = 1 / (2PI * 2) ≈ 0.0796.
	 */
	public void recalculateParameters() {

		inversedCovarianceDiagonalVector = new double[covarianceDiagonalVector.length];

		for (int i = 0; i < covarianceDiagonalVector.length; i++) {
			inversedCovarianceDiagonalVector[i] = 1 / covarianceDiagonalVector[i];
		}

		double sqrRootCovarianceDeterminant = 1;

		for (int i = 0; i < covarianceDiagonalVector.length; i++) {
			sqrRootCovarianceDeterminant *= covarianceDiagonalVector[i];
		}

		sqrRootCovarianceDeterminant = Math.sqrt(sqrRootCovarianceDeterminant);

		double constant = Math.pow(2 * Math.PI, (double) meanVector.length / 2);
		norm = 1 / (constant * sqrRootCovarianceDeterminant);
	}

	/**
	 * Sums difference[i]^2 / variance[i] and returns exp(-0.5 * sum); for difference {2, 1} and
	 * variances {4, 1} the sum is 2, which gives exp(-1) ≈ 0.368.
	 */
	private final double exp(double[] difference) {

		double value = 0;

		double[] interm = new double[difference.length];

		for (int i = 0; i < difference.length; i++) {
			interm[i] = difference[i] * inversedCovarianceDiagonalVector[i];
		}

		for (int i = 0; i < difference.length; i++) {
			value += interm[i] * difference[i];
		}

		return Math.exp(-0.5 * value);
	}

	private final double norm() {
		return norm;
	}

	public double[] getMeans() {
		return meanVector;
	}

	public double[] getCovariances() {
		return covarianceDiagonalVector;
	}

	/**
	 * Returns false only when norm is NaN, for example when the product of variances is negative
	 * and its square root is NaN.
	 */
	public boolean isCorrect() {

		if (Double.isNaN(norm)) {
			return false;
		}

		return true;
	}

	@Override
	public double applyDouble(float[] vector) {

		double[] difference = new double[vector.length];

		for (int i = 0; i < difference.length; i++) {
			difference[i] = vector[i] - meanVector[i];
		}

		double exp = exp(difference);

		return norm() * exp;
	}

	@Override
	public Double apply(float[] vector) {
		return applyDouble(vector);
	}

	@Override
	public String toString() {
		return "DiagonalNormal";
	}
}
