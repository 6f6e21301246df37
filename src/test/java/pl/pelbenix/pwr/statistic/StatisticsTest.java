/*
 * Checks the statistics package against cases with known answers. It fits two-component Gaussian
 * mixtures by EM on seeded data with two clusters, compares closed-form distances between
 * Gaussians with values worked out by hand, and does the same for a mixture distance and two
 * kernels. It also runs a test of equal means on paired samples. twoGroups supplies the same data
 * to both EM tests, so their tolerances hold on every run.
 */
package pl.pelbenix.pwr.statistic;

import static org.junit.Assert.*;

import java.util.Random;

import org.junit.Test;

import pl.pelbenix.pwr.kernel.FastApproxGaussianKernel;
import pl.pelbenix.pwr.kernel.TrigonometricKernel;
import pl.pelbenix.pwr.statistic.distance.BhattacharyyaDiagonalGaussianDistance;
import pl.pelbenix.pwr.statistic.distance.C2GaussianMixtureModelDistance;
import pl.pelbenix.pwr.statistic.distance.BhattacharyyaMultivariateGaussianDistance;
import pl.pelbenix.pwr.statistic.distance.WassersteinGaussianDistance;
import pl.pelbenix.pwr.statistic.model.DiagonalGaussianPDF;
import pl.pelbenix.pwr.statistic.model.GaussianPDF;
import pl.pelbenix.pwr.statistic.model.MixtureModel;
import pl.pelbenix.pwr.statistic.model.estimation.DiagonalGaussianMixtureModelEM;
import pl.pelbenix.pwr.statistic.model.estimation.MultivariateGaussianMixtureModelEM;
import pl.pelbenix.pwr.statistic.test.MeansEqualityTestModel5;

public class StatisticsTest {

	/** 200 points, every other one around (0, 0), the rest around (10, 10). */
	private static float[][] twoGroups() {
		// The fixed seed makes the sample, and so every EM result below, the same on each run.
		Random random = new Random(3);
		float[][] data = new float[200][];
		for (int i = 0; i < data.length; i++) {
			// Even indices get centre 0 and odd ones centre 10, so each cluster has exactly 100
			// points and sits on the diagonal.
			float centre = i % 2 == 0 ? 0 : 10;
			// nextGaussian has unit variance, so each cluster has spread 1 per coordinate, while
			// the two centres lie 10 apart in each coordinate.
			data[i] = new float[] { centre + (float) random.nextGaussian(), centre + (float) random.nextGaussian() };
		}
		return data;
	}

	@Test
	public void emFindsTwoGaussianComponents() {
		float[][] data = twoGroups();
		MixtureModel<DiagonalGaussianPDF> model = new DiagonalGaussianMixtureModelEM(2).apply(data);
		// Only the x mean of each component is read, and EM may return the components in either
		// order, hence the min and max below.
		double[] means = { model.getMixtureModelComponents()[0].getMeans()[0], model.getMixtureModelComponents()[1].getMeans()[0] };
		assertEquals(0, Math.min(means[0], means[1]), 0.5);
		assertEquals(10, Math.max(means[0], means[1]), 0.5);
		// The clusters are equal in size, so either component should carry a weight near 0.5,
		// whichever cluster it took.
		assertEquals(0.5, model.getMixtureModelWeights()[0], 0.1);
		// The density at a cluster centre must beat the density at the midpoint (5, 5), which is
		// about 5 standard deviations from both centres in each coordinate.
		assertTrue(model.applyDouble(new float[] { 0, 0 }) > model.applyDouble(new float[] { 5, 5 }));
	}

	@Test
	public void distancesBetweenGaussians() {
		DiagonalGaussianPDF a = new DiagonalGaussianPDF(new double[] { 0, 0 }, new double[] { 1, 1 });
		// Here d = 2 along x and sigma^2 = 1, so the expected value is 4 / 8 = 0.5.
		DiagonalGaussianPDF b = new DiagonalGaussianPDF(new double[] { 2, 0 }, new double[] { 1, 1 });
		// equal covariances: (1/8) * d^2 / sigma^2
		assertEquals(0.5, new BhattacharyyaDiagonalGaussianDistance().applyDouble(a, b), 1e-6);
		// A distribution compared with itself must give 0, whatever its variances.
		DiagonalGaussianPDF wide = new DiagonalGaussianPDF(new double[] { 0, 0 }, new double[] { 2, 2 });
		assertEquals(0, new BhattacharyyaDiagonalGaussianDistance().applyDouble(wide, wide), 1e-9);

		double[][] identity = { { 1, 0 }, { 0, 1 } };
		GaussianPDF g1 = new GaussianPDF(new double[] { 0, 0 }, identity);
		// With equal covariances the Wasserstein distance reduces to the distance between the
		// means: sqrt(3^2 + 4^2) = 5.
		GaussianPDF g2 = new GaussianPDF(new double[] { 3, 4 }, identity);
		assertEquals(5, new WassersteinGaussianDistance().applyDouble(g1, g2), 1e-6);

		// the multivariate distance agrees with the diagonal one on diagonal covariances
		DiagonalGaussianPDF c = new DiagonalGaussianPDF(new double[] { 0, 0 }, new double[] { 1, 2 });
		// The variances differ between c and d, so the log-determinant term of the distance is
		// also exercised, not only the mean term.
		DiagonalGaussianPDF d = new DiagonalGaussianPDF(new double[] { 1, 2 }, new double[] { 3, 1 });
		assertEquals(new BhattacharyyaDiagonalGaussianDistance().applyDouble(c, d), new BhattacharyyaMultivariateGaussianDistance().applyDouble(
				new GaussianPDF(new double[] { 0, 0 }, new double[][] { { 1, 0 }, { 0, 2 } }), new GaussianPDF(new double[] { 1, 2 }, new double[][] { { 3, 0 }, { 0, 1 } })), 1e-9);
		// correlated: (1/8) * 1 + (1/2) * ln(2 / sqrt(3))
		GaussianPDF correlated = new GaussianPDF(new double[] { 0, 0 }, new double[][] { { 2, 1 }, { 1, 2 } });
		// Worked out: the average covariance is ((1.5, 0.5), (0.5, 1.5)) with determinant 2. For
		// the mean difference (1, 1) the quadratic form gives 1, and the determinants of the two
		// covariances are 3 and 1.
		assertEquals(0.125 + 0.5 * Math.log(2 / Math.sqrt(3)), new BhattacharyyaMultivariateGaussianDistance().applyDouble(correlated, new GaussianPDF(new double[] { 1, 1 }, identity)), 1e-9);
	}

	@Test
	public void emEstimatorRunsAgainAndReportsFailure() {
		float[][] data = twoGroups();
		DiagonalGaussianMixtureModelEM diagonal = new DiagonalGaussianMixtureModelEM(2);
		// The result of this first fit is thrown away; it is there so that the next apply runs on
		// an estimator that has already been used once.
		diagonal.apply(data);
		float[][] shifted = new float[data.length][];
		for (int i = 0; i < data.length; i++) {
			// Only x moves, by 100, so the lower x mean is expected near 100 instead of 0.
			shifted[i] = new float[] { data[i][0] + 100, data[i][1] };
		}
		MixtureModel<DiagonalGaussianPDF> again = diagonal.apply(shifted);
		double[] means = { again.getMixtureModelComponents()[0].getMeans()[0], again.getMixtureModelComponents()[1].getMeans()[0] };
		assertEquals(100, Math.min(means[0], means[1]), 0.5);
		// EM steps ran: the variance is no longer the initial 1
		assertNotEquals(1, again.getMixtureModelComponents()[0].getCovariances()[0], 1e-6);
		// a full-covariance estimator used twice still runs its EM steps: x and y go together in each group
		float[][] correlated = new float[data.length][];
		for (int i = 0; i < data.length; i++) {
			// Within a group, y = x + 0.3 * (centre + independent noise). The covariance of x and
			// y is therefore the variance of x, about 1, which is what the check below expects
			// within 0.3.
			correlated[i] = new float[] { data[i][0], data[i][0] + 0.3f * data[i][1] };
		}
		MultivariateGaussianMixtureModelEM full = new MultivariateGaussianMixtureModelEM(2, 20);
		// As with the diagonal estimator, the first fit is discarded and only the second is
		// checked.
		full.apply(correlated);
		assertEquals(1, full.apply(correlated).getMixtureModelComponents()[0].getCovariance()[0][1], 0.3);

		// A single NaN coordinate must make a fresh estimator throw IllegalStateException.
		shifted[0][1] = Float.NaN;
		try {
			new DiagonalGaussianMixtureModelEM(2).apply(shifted);
			// This line is reached only if apply returned normally.
			fail("NaN data estimated");
		} catch (IllegalStateException e) {
		}
	}

	@Test
	public void mixtureDistanceAndKernels() {
		DiagonalGaussianPDF a = new DiagonalGaussianPDF(new double[] { 0, 0 }, new double[] { 1, 1 });
		DiagonalGaussianPDF b = new DiagonalGaussianPDF(new double[] { 3, 0 }, new double[] { 1, 1 });
		MixtureModel<DiagonalGaussianPDF> one = new MixtureModel<DiagonalGaussianPDF>(new DiagonalGaussianPDF[] { a }, new double[] { 1 });
		// the same distribution as two halves: no distance
		MixtureModel<DiagonalGaussianPDF> halves = new MixtureModel<DiagonalGaussianPDF>(new DiagonalGaussianPDF[] { a, a }, new double[] { 0.5, 0.5 });
		// A zero distance here shows that the C2 distance compares densities, not lists of
		// components.
		assertEquals(0, new C2GaussianMixtureModelDistance().applyDouble(one, halves), 1e-9);
		MixtureModel<DiagonalGaussianPDF> two = new MixtureModel<DiagonalGaussianPDF>(new DiagonalGaussianPDF[] { a, b }, new double[] { 0.5, 0.5 });
		// b lies 3 standard deviations from a along x, so the two mixtures differ clearly.
		assertTrue(new C2GaussianMixtureModelDistance().applyDouble(one, two) > 0.1);

		// The expected value is exp(-0.5 * 2^2 / 0.5^2) = exp(-8), an unnormalised Gaussian of
		// width 0.5 evaluated at distance 2.
		assertEquals(Math.exp(-0.5 * 4 / 0.25), new FastApproxGaussianKernel(0.5).applyDouble(new double[] { 2 }), 1e-12);
		// At 0 with parameter 1 the expected value is 1 / (2 * pi), about 0.159.
		assertEquals(1 / (2 * Math.PI), new TrigonometricKernel(1).applyDouble(new double[] { 0 }), 1e-12);
	}

	@Test
	public void pairedMeansEqualityTest() {
		double[] x = { 5.1, 4.9, 5.3, 5.0, 5.2, 4.8, 5.1, 5.0 };
		// Both x and same have a mean of 40.4 / 8 = 5.05.
		double[] same = { 5.0, 5.0, 5.2, 5.1, 5.1, 4.9, 5.0, 5.1 };
		// The mean of lower is 32.0 / 8 = 4.0, about 1.05 below x.
		double[] lower = { 4.0, 3.8, 4.4, 3.9, 4.1, 3.7, 4.2, 3.9 };
		assertTrue(new MeansEqualityTestModel5(x, same).apply());
		assertFalse(new MeansEqualityTestModel5(x, lower).apply());
		// Samples of different lengths give null rather than true or false.
		assertNull(new MeansEqualityTestModel5(x, new double[] { 1 }).apply());
	}
}
