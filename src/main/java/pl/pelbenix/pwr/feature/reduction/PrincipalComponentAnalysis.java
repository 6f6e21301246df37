package pl.pelbenix.pwr.feature.reduction;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;
import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.statistic.multivariate.CovarianceMatrixDouble;
import pl.pelbenix.pwr.statistic.multivariate.MultivariateMeanDouble;

/**
 * Projects feature vectors onto the principal components of a training set,
 * those of the largest variance first.
 */
public class PrincipalComponentAnalysis implements IOperator1P<float[], float[]> {

	private double[] means;

	/** Principal directions, one a row. */
	private double[][] components;

	public PrincipalComponentAnalysis(float[][] trainingData, int numberOfComponents) {
		means = new MultivariateMeanDouble().apply(trainingData);
		EigenvalueDecomposition eigen = new Matrix(new CovarianceMatrixDouble().apply(trainingData, means)).eig();
		double[][] vectors = eigen.getV().getArray();
		// eigenvalues come in ascending order
		components = new double[numberOfComponents][means.length];
		for (int c = 0; c < numberOfComponents; c++) {
			for (int f = 0; f < means.length; f++) {
				components[c][f] = vectors[f][means.length - 1 - c];
			}
		}
	}

	public float[] apply(float[] vector) {
		float[] result = new float[components.length];
		for (int c = 0; c < components.length; c++) {
			for (int f = 0; f < means.length; f++) {
				result[c] += (vector[f] - means[f]) * components[c][f];
			}
		}
		return result;
	}
}
