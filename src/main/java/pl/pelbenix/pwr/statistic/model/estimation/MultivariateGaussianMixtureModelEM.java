package pl.pelbenix.pwr.statistic.model.estimation;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.basic.IDoubleOperator1P;
import pl.pelbenix.pwr.statistic.model.DiagonalGaussianPDF;
import pl.pelbenix.pwr.statistic.model.GaussianPDF;
import pl.pelbenix.pwr.statistic.model.MixtureModel;

/**
 * Performs EM estimation on a Gaussian mixture model (full covariance matrices).
 */
public class MultivariateGaussianMixtureModelEM implements
		IOperator1P<IDoubleOperator1P<float[]>, float[][]> {

	/** Single trainset. */
	private float[][] data;

	/** Means. */
	private double[][] means;

	/** Variances. */
	private double[][][] variances;

	/** Weights. */
	private double[] weights;

	/** Number of components. */
	private int mixtureComponentsCount;

	/** Dimension of the data vectors. */
	private int vectorLength;

	/** Number of iterations left. */
	private int itersLeft;

	/** Number of iterations of each estimation. */
	private int maxIters;

	/** Number of iterations for the diagonal mixture model. */
	private int initialIters;

	/** Lower bound for the estimated variances. */
	private static double EPSILON = 0.000001;

	/**
	 * Instantiates a new gaussian mixture model em.
	 * 
	 * @param mixtureComponentsCount
	 *            the mixture components count
	 * @param maxIters
	 *            the max iters
	 * @param maxInitialIters
	 *            the max iters of the initial diagonal estimation
	 */
	public MultivariateGaussianMixtureModelEM(final int mixtureComponentsCount,
			final int maxIters, final int maxInitialIters) {

		// itersLeft is reset from maxIters at the start of every apply, so this assignment has no
		// effect on a run.
		this.mixtureComponentsCount = mixtureComponentsCount;
		this.itersLeft = maxIters;
		this.maxIters = maxIters;
		this.initialIters = maxInitialIters;
	}

	/**
	 * Instantiates a new multivariate gaussian mixture model em.
	 * 
	 * @param mixtureComponentsCount
	 *            the mixture components count
	 * @param maxIters
	 *            the max iters
	 */
	public MultivariateGaussianMixtureModelEM(final int mixtureComponentsCount,
			final int maxIters) {
		// The diagonal warm-up gets the same iteration budget as the full-covariance phase.
		this(mixtureComponentsCount, maxIters, maxIters);
	}

	/**
	 * Instantiates a new gaussian mixture model em.
	 * 
	 * @param mixtureComponentsCount
	 *            the mixture components count
	 */
	public MultivariateGaussianMixtureModelEM(final int mixtureComponentsCount) {
		// Defaults to 100 iterations for both the diagonal and the full-covariance phase.
		this(mixtureComponentsCount, 100);
	}

	/**
	 * Performs an initial set of DiagonalGaussianMixtureModelEM iterations.
	 * Results will be assigned to this MV EM.
	 */
	private void initialEstimation() {
		// The diagonal model's means, variances and weights seed the full-covariance model, and
		// its off-diagonal covariances start at zero.
		final DiagonalGaussianMixtureModelEM diagonalEM = new DiagonalGaussianMixtureModelEM(
				this.mixtureComponentsCount, this.initialIters);
		final MixtureModel<DiagonalGaussianPDF> diagonalMM = diagonalEM
				.apply(this.data);

		// means
		this.means = new double[this.mixtureComponentsCount][this.vectorLength];
		for (int i = 0; i < this.means.length; i++) {
			// Replaces the freshly allocated row with the array returned by the diagonal
			// component, which must have vectorLength entries.
			this.means[i] = diagonalMM.getMixtureModelComponents()[i].getMeans();
		}

		// variances along the diagonal, zeroes elsewhere
		this.variances = new double[this.mixtureComponentsCount][this.vectorLength][this.vectorLength];
		for (int i = 0; i < this.mixtureComponentsCount; i++) {
			for (int j = 0; j < this.vectorLength; j++) {
				for (int k = 0; k < this.vectorLength; k++) {
					if (j == k) {
						this.variances[i][j][k] = diagonalMM
								.getMixtureModelComponents()[i].getCovariances()[j];
					} else {
						this.variances[i][j][k] = 0.0;
					}
				}
			}
		}

		// Taken as returned; updateWeight later overwrites this array in place rather than
		// allocating a new one.
		this.weights = diagonalMM.getMixtureModelWeights();
	}

	/**
	 * E-step of the EM algorithm.
	 * 
	 * @param gaussians
	 *            must describe the distributions at the beginning of the
	 *            iteration.
	 * @return the w components
	 */
	private double[][] eStep(GaussianPDF[] gaussians) {
		// w[t][j] is the responsibility of component j for sample t, and each row sums to 1 after
		// normalization.
		final double[][] w = new double[this.data.length][this.mixtureComponentsCount];

		for (int t = 0; t < this.data.length; t++) {
			double gaussianSum = 0.0;
			// for all components: calculate unnormalized w
			for (int j = 0; j < this.mixtureComponentsCount; j++) {
				final double gaussian = gaussians[j].applyDouble(this.data[t]);
				final double weightedGaussian = this.weights[j] * gaussian;
				if (Double.isNaN(weightedGaussian)) {
					System.err
							.println("EM weighted gaussian calculation failure.");
					gaussians[j].applyDouble(this.data[t]);
					throw new IllegalStateException("EM weighted gaussian calculation failure.");
				}

				w[t][j] = weightedGaussian;
				gaussianSum += weightedGaussian;
			}

			// normalize w
			if (gaussianSum > 0) {
				for (int j = 0; j < this.mixtureComponentsCount; j++) {
					w[t][j] /= gaussianSum;

					if (Double.isNaN(w[t][j])) {
						System.err.println("EM w estimation failure.");
						throw new IllegalStateException("EM w estimation failure.");
					}
				}
			}
		}

		return w;
	}

	/**
	 * M-step of the EM algorithm.
	 * 
	 * @param w
	 *            the w calculated in the E-step.
	 */
	private void mStep(final double[][] w) {
		// Means must be updated before variances, because updateVariance measures deviations from
		// the new means.
		updateWeight(w);
		updateMean(w);
		updateVariance(w);
	}

	/**
	 * Debugs the weights.
	 */
	private void debugWeights() {
		System.out.print("Weights: ");
		for (int v = 0; v < this.weights.length; v++) {
			System.out.print(Double.toString(this.weights[v]) + ", ");
		}
		System.out.println();
	}

	/**
	 * Debugs the vectors.
	 * 
	 * @param vectors
	 *            the vectors
	 * @param name
	 *            the name
	 */
	private void debugVectors(final double[][] vectors, final String name) {
		for (int j = 0; j < vectors.length; j++) {
			System.out.print(name + " " + j + " : ");
			for (int v = 0; v < vectors[j].length; v++) {
				System.out.print(Double.toString(vectors[j][v]) + ", ");
			}
			System.out.println();
		}
	}

	/**
	 * Performs the "mean" part of M-step.
	 * 
	 * @param w
	 *            the new w
	 */
	private void updateMean(final double[][] w) {
		for (int j = 0; j < this.mixtureComponentsCount; j++) {
			double norm = 0.0;

			for (int v = 0; v < this.vectorLength; v++) {
				this.means[j][v] = 0.0;
			}

			for (int t = 0; t < this.data.length; t++) {
				norm += w[t][j];

				for (int v = 0; v < this.vectorLength; v++) {
					this.means[j][v] += w[t][j] * this.data[t][v];
				}
			}

			for (int v = 0; v < this.vectorLength; v++) {
				// Weighted mean is sum(w*x)/sum(w). A component with zero total responsibility
				// gives 0/0 = NaN, which triggers the exception below.
				this.means[j][v] /= norm;

				if (Double.isNaN(this.means[j][v])) {
					System.err.println("EM mean estimation failure.");
					throw new IllegalStateException("EM mean estimation failure.");
				}
			}
		}
	}

	/**
	 * Performs the "variance" part of M-step.
	 * 
	 * @param w
	 *            the new w
	 */
	private void updateVariance(final double[][] w) {
		for (int j = 0; j < this.mixtureComponentsCount; j++) {
			double norm = 0.0;

			for (int v1 = 0; v1 < this.vectorLength; v1++) {
				for (int v2 = 0; v2 < this.vectorLength; v2++) {
					this.variances[j][v1][v2] = 0.0;
				}
			}

			for (int t = 0; t < this.data.length; t++) {
				norm += w[t][j];

				for (int v1 = 0; v1 < this.vectorLength; v1++) {
					final double delta1 = this.data[t][v1] - this.means[j][v1];
					for (int v2 = 0; v2 < this.vectorLength; v2++) {
						final double delta2 = this.data[t][v2] - this.means[j][v2];
						this.variances[j][v1][v2] += w[t][j] * delta1 * delta2;
					}
				}
			}

			for (int v1 = 0; v1 < this.vectorLength; v1++) {
				for (int v2 = 0; v2 < this.vectorLength; v2++) {
					// Divides by the total responsibility, not by that total minus one.
					this.variances[j][v1][v2] /= norm;

					// avoid smaller-than-e variances (off-diagonal covariances may be negative)
					if (v1 == v2 && this.variances[j][v1][v2] < EPSILON) {
						this.variances[j][v1][v2] = EPSILON;
					}

					if (Double.isNaN(this.variances[j][v1][v2])) {
						System.err.println("EM variance estimation failure.");
						throw new IllegalStateException("EM variance estimation failure.");
					}
				}
			}
		}
	}

	/**
	 * Performs the "weight" part of M-step.
	 * 
	 * @param w
	 *            the new w
	 */
	private void updateWeight(final double[][] w) {
		for (int j = 0; j < this.mixtureComponentsCount; j++) {
			this.weights[j] = 0.0;

			for (int t = 0; t < this.data.length; t++) {
				this.weights[j] += w[t][j];
			}

			// The weight is the mean responsibility: 0.5, 0.5, 1 and 0 over 4 samples give 2/4 =
			// 0.5. Rows of w that stayed all zero make the weights total less than 1.
			this.weights[j] /= this.data.length;

			if (Double.isNaN(this.weights[j])) {
				System.err.println("EM weight estimation failure.");
				throw new IllegalStateException("EM weight estimation failure.");
			}
		}
	}

	/**
	 * Checks if there are more iterations left.
	 * 
	 * @return true, if there are iterations left
	 */
	private boolean stop() {
		// Returns true to continue, so iterate runs while iterations remain.
		if (this.itersLeft > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Iterates the entire algorithm.
	 * 
	 * @param gaussians
	 *            the gaussians
	 * @param model
	 *            the model
	 */
	private void iterate(final GaussianPDF[] gaussians,
			MixtureModel<GaussianPDF> model) {
		// With maxIters of 0 no EM step runs, and the returned model holds the diagonal
		// initialization.
		while (stop()) {
			final double[][] w = eStep(gaussians);

			mStep(w);

			// recalculate GaussianPDF internal parameters
			for (int i = 0; i < gaussians.length; i++) {
				// Must follow mStep, which changed the means and variances arrays in place, and
				// must come before the next E-step evaluates the gaussians.
				gaussians[i].recalculateParameters();
			}

			this.itersLeft--;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MixtureModel<GaussianPDF> apply(float[][] data) {
		this.data = data;
		// Empty data throws here, and every row is assumed to have the first row's length.
		this.vectorLength = this.data[0].length; // whole dataset dimension
		// Reset so the same instance can be applied to several datasets.
		this.itersLeft = this.maxIters;

		// means and variances from previous diagonal mixture model em
		initialEstimation();

		final GaussianPDF[] gaussians = new GaussianPDF[this.mixtureComponentsCount];
		for (int i = 0; i < gaussians.length; i++) {
			// mStep only writes into these row arrays and never replaces them, so the rows passed
			// here are the ones updated each iteration.
			gaussians[i] = new GaussianPDF(this.means[i], this.variances[i]);
		}

		// this.weights likewise stays the same array instance that updateWeight overwrites.
		final MixtureModel<GaussianPDF> model = new MixtureModel<GaussianPDF>(
				gaussians, this.weights);

		// Lifecycle of an iteration:
		// 1. E-step: calculate w using existing model.
		// 2. M-step: calculate new model parameters.
		// 3. Update the gaussians.
		// 4. Repeat while iterations are left.
		iterate(gaussians, model);

		return model;
	}
}
