/*
 * Stand-in for the numericalMethods library's Powell minimizer, which no
 * registry serves: Powell's direction-set method with a golden-section line
 * minimization.
 */
package numericalMethods.calculus.minimizing;

import java.util.function.DoubleUnaryOperator;

import numericalMethods.function.nmDoubleArrayParametrized;
import numericalMethods.function.nmDoubleValued;

public class nmPowell {

	private static final double GOLD = 0.5 * (Math.sqrt(5) - 1);

	/**
	 * Minimizes f from p; p is moved to the minimum found.
	 * 
	 * @return the value at the minimum
	 */
	public static double search(double[] p, double ftol,
			nmDoubleArrayParametrized F, nmDoubleValued f, int itMax,
			boolean debug) {
		int n = p.length;
		double[][] xi = new double[n][n];
		for (int i = 0; i < n; i++)
			xi[i][i] = 1;
		double fret = value(p, F, f);
		for (int iter = 0; iter < itMax; iter++) {
			double fp = fret;
			double[] pt = p.clone();
			int ibig = 0;
			double del = 0;
			for (int i = 0; i < n; i++) {
				double fptt = fret;
				fret = lineMinimize(p, xi[i], F, f);
				if (fptt - fret > del) {
					del = fptt - fret;
					ibig = i;
				}
			}
			if (debug)
				System.out.println("nmPowell " + iter + ": " + fret);
			if (2 * (fp - fret) <= ftol * (Math.abs(fp) + Math.abs(fret)) + 1e-20)
				break;
			double[] direction = new double[n];
			double[] ptt = new double[n];
			for (int j = 0; j < n; j++) {
				direction[j] = p[j] - pt[j];
				ptt[j] = 2 * p[j] - pt[j];
			}
			double fptt = value(ptt, F, f);
			if (fptt < fp) {
				double t = 2 * (fp - 2 * fret + fptt) * Math.pow(fp - fret - del, 2)
						- del * Math.pow(fp - fptt, 2);
				if (t < 0) {
					fret = lineMinimize(p, direction, F, f);
					xi[ibig] = xi[n - 1];
					xi[n - 1] = direction;
				}
			}
		}
		value(p, F, f);
		return fret;
	}

	private static double value(double[] p, nmDoubleArrayParametrized F,
			nmDoubleValued f) {
		F.setDoubleArrayParameter(p, 0);
		return f.getDoubleValue();
	}

	/** Moves p to the minimum along direction; returns the value there. */
	private static double lineMinimize(double[] p, double[] direction,
			nmDoubleArrayParametrized F, nmDoubleValued f) {
		double[] point = new double[p.length];
		DoubleUnaryOperator along = t -> {
			for (int j = 0; j < p.length; j++)
				point[j] = p[j] + t * direction[j];
			return value(point, F, f);
		};
		// bracket the minimum: a < b < c with f(b) below both ends
		double a = 0, b = 1, fa = along.applyAsDouble(a), fb = along.applyAsDouble(b);
		if (fb > fa) {
			double t = a; a = b; b = t;
			t = fa; fa = fb; fb = t;
		}
		double c = b + (b - a) / GOLD, fc = along.applyAsDouble(c);
		for (int k = 0; fc < fb && k < 50; k++) {
			a = b; fa = fb;
			b = c; fb = fc;
			c = b + (b - a) / GOLD;
			fc = along.applyAsDouble(c);
		}
		// golden-section search in [a, c]
		double lo = Math.min(a, c), hi = Math.max(a, c);
		double x1 = hi - GOLD * (hi - lo), x2 = lo + GOLD * (hi - lo);
		double f1 = along.applyAsDouble(x1), f2 = along.applyAsDouble(x2);
		while (hi - lo > 1e-4 * (1 + Math.abs(x1))) {
			if (f1 < f2) {
				hi = x2; x2 = x1; f2 = f1;
				x1 = hi - GOLD * (hi - lo);
				f1 = along.applyAsDouble(x1);
			} else {
				lo = x1; x1 = x2; f1 = f2;
				x2 = lo + GOLD * (hi - lo);
				f2 = along.applyAsDouble(x2);
			}
		}
		double t = f1 < f2 ? x1 : x2;
		double ft = Math.min(f1, f2);
		if (fa < ft) { t = a; ft = fa; }
		if (fb < ft) { t = b; ft = fb; }
		for (int j = 0; j < p.length; j++)
			p[j] += t * direction[j];
		return ft;
	}
}
