/*
 * Runs a one-sided paired t-test: it forms per-pair differences, their mean and deviation, then a
 * t statistic compared with the Student quantile at 1 - alpha; true means the null hypothesis
 * stands.
 */
package pl.pelbenix.pwr.statistic.test;

import java.util.List;

import pl.pelbenix.pwr.IOperator;
import pl.pelbenix.pwr.statistic.quantile.TStudentQuantile;

/**
 * Hipoteza zerowa jest przyjeta, jesli t < H1.
 * 
 * Hipoteza zerowa jest odrzucona, jesli t >= H1 (wartosc t lezy w przedziale
 * <H1, +inf)).
 * 
 */
public class MeansEqualityTestModel5 implements IOperator<Boolean> {
	private double[] X;
	private double[] Y;
	private double alpha;

	private static double ALPHA = 0.05;

	public MeansEqualityTestModel5(List<Double> X, List<Double> Y) {
		this.X = new double[X.size()];
		for (int i = 0; i < X.size(); i++)
			this.X[i] = X.get(i);
		this.Y = new double[Y.size()];
		for (int i = 0; i < Y.size(); i++)
			this.Y[i] = Y.get(i);
		this.alpha = ALPHA;
	}

	public MeansEqualityTestModel5(double[] X, double[] Y) {
		this(X, Y, ALPHA);
	}

	public MeansEqualityTestModel5(double[] X, double[] Y, double alpha) {
		this.X = X;
		this.Y = Y;
		this.alpha = alpha;
	}

	@Override
	public Boolean apply() {
		// Unequal lengths cannot be paired, so null is returned instead of a decision.
		if (X.length != Y.length)
			return null;
		double Z = 0, Sz = 0;
		double[] Zi = new double[X.length];

		for (int i = 0; i < X.length; i++) {
			Zi[i] = X[i] - Y[i];
		}

		for (int i = 0; i < Zi.length; i++) {
			Z += Zi[i];
		}
		Z = Z / Zi.length;

		for (int i = 0; i < Zi.length; i++) {
			Sz += (Zi[i] - Z) * (Zi[i] - Z);
		}
		Sz = Math.sqrt(Sz / Zi.length);

		// Sz divides by n, so sqrt(n - 1) restores the usual t; differences 1, 2, 3 give Z = 2, Sz
		// = sqrt(2/3), t = 2*sqrt(3) ≈ 3.46. Identical differences make Sz zero, so t becomes
		// infinite, or NaN (kept hypothesis) when Z is zero.
		double t = Z * Math.sqrt(Zi.length - 1) / Sz;
		double H1Begin = new TStudentQuantile(1 - alpha, Zi.length - 1).apply();
		System.out.println("Licznosc  :" + Zi.length);
		System.out.println("Srednia   :" + Z);
		System.out.println("Odch. st. :" + Sz);
		System.out.println("Przedzial :" + '<' + H1Begin + ", " + '+' + "inf)");
		System.out.println("Wartosc t :" + t);
		if (t >= H1Begin) {
			System.out.println("Hipoteza zerowa odrzucona");
			return false;
		} else
			System.out.println("Brak przeslanek do odrzucenia hipotezy zerowej");
		return true;
	}
}
