/*
 * Evaluates a full-covariance normal density at a float vector. recalculateParameters uses JSci's
 * DoubleSquareMatrix to cache the determinant and the inverse of the covariance. applyDouble
 * subtracts the mean and multiplies norm(), which is recomputed from the cached determinant on
 * every call, by exp(). Both arrays are kept by reference, so a covariance changed in place needs
 * another recalculateParameters call before evaluation.
 */
package pl.pelbenix.pwr.statistic.model;

import JSci.maths.matrices.AbstractDoubleSquareMatrix;
import JSci.maths.matrices.DoubleSquareMatrix;

import java.io.Serializable;

import pl.pelbenix.pwr.basic.IDoubleOperator1P;

/**
 * Represents multivariate normal distribution.
 */

public class GaussianPDF implements IDoubleOperator1P<float[]>, Serializable {

	private static final long serialVersionUID = 6177946039804456352L;

	/**
	 * Expected values.
	 */
	private final double[] meanVector;

	/**
	 * Covariant matrix.
	 */
	private final double[][] covarianceMatrix;

	/**
	 * Covariance matrix determinant.
	 */
	private double covarianceMatrixDeterminant;

	/**
	 * Inverted covariant matrix.
	 */
	private AbstractDoubleSquareMatrix invertedCovarianceMatrix;

	public GaussianPDF(double[] meanVector, double[][] covarianceMatrix) {

		this.meanVector = meanVector;
		this.covarianceMatrix = covarianceMatrix;

		recalculateParameters();
	}

	/**
	 * Builds a fresh matrix from the current covariance array and replaces both cached values,
	 * which isCorrect, norm() and exp() all read.
	 */
	public void recalculateParameters() {

		DoubleSquareMatrix matrix = new DoubleSquareMatrix(covarianceMatrix);
		covarianceMatrixDeterminant = matrix.det();
		invertedCovarianceMatrix = matrix.inverse();
	}

	public final double[] getMean() {
		return meanVector;
	}

	public final double[][] getCovariance() {
		return covarianceMatrix;
	}

	public final double getCovarianceDeterminant() {
		return covarianceMatrixDeterminant;
	}

	public final AbstractDoubleSquareMatrix getInvertedCovariance() {
		return invertedCovarianceMatrix;
	}

	/**
	 * Returns e raised to -0.5 times the product of the transposed difference
	 * vector, the inverted covariance matrix and the same difference vector.
	 * @param difference vector minus expectation
	 * @return exponential part of the density
	 */
	private final double exp(double[] difference) {

		// vector becomes the inverse covariance times difference, and Java starts it at zeros, so
		// the += needs no reset; with an identity inverse and difference {1, 2}, value is 5 and
		// the result is exp(-2.5).
		double[] vector = new double[difference.length];

		for (int i = 0; i < difference.length; i++) {
			for (int j = 0; j < difference.length; j++) {
				double matrixElem = invertedCovarianceMatrix.getElement(i, j);
				vector[i] += matrixElem * difference[j];
			}
		}

		double value = 0;

		for (int i = 0; i < difference.length; i++) {
			value += vector[i] * difference[i];
		}

		return Math.exp(-0.5 * value);
	}

	/**
	 * Returns the normalising constant of the density.
	 * @return 1 / ((2PI)^N/2 * sqrt(det(covariance)))
	 */
	private final double norm() {
		// For N = 2 and a determinant of 4 this is 1 / (2PI * 2) ≈ 0.0796; a zero determinant
		// divides by zero and gives an infinite norm.
		double elem1 = Math.pow(2 * Math.PI, (double) meanVector.length / 2);
		double elem2 = Math.sqrt(covarianceMatrixDeterminant);
		return 1 / (elem1 * elem2);
	}

	/**
	 * Checks only the cached determinant and prints the reason to standard error; NaN is tested
	 * first because NaN <= 0 is false and would otherwise pass.
	 */
	public boolean isCorrect() {

		if (Double.isNaN(covarianceMatrixDeterminant)) {
			System.err.println("Covariant matrix determinant is Nan.");
			return false;
		}

		if (covarianceMatrixDeterminant <= 0) {
			System.err.println("Covariant is lower or euqal 0.");
			return false;
		}

		return true;
	}

	@Override
	public double applyDouble(float[] vector) {

		// vector - expectation
		double[] difference = new double[vector.length];

		// Loops over the input length, so the mean must be at least as long as the input.
		for (int i = 0; i < difference.length; i++) {
			difference[i] = vector[i] - meanVector[i];
		}

		double norm = norm();
		double exp = exp(difference);

		return 	norm * exp;
	}

	@Override
	public Double apply(float[] vector) {
		return applyDouble(vector);
	}

	@Override
	public String toString() {
		return "MultivariateNormal";
	}
}
