/*
 * Pruning helper. addErrs returns how many errors to add to the e observed errors among N
 * instances, so the total forms an upper confidence bound at level CF.
 */
package pl.pelbenix.pwr.classification.weka.fastc45;

import weka.core.Statistics;

/**
 * Some Statistical functions
 * 
 */
public class Stats {

	
    /**
     * Computes estimated errors for tree.
     *
     */
    public static double addErrs(double N, double e, float CF) {

        if (CF > 0.5) {
            System.err.println("WARNING: confidence value for pruning " +
                          " too high. Error estimate not modified.");
            	return 0;
        }

        if (e < 1) {
            // With zero errors the bound solves (1 - p)^N = CF for p. With N = 10 and CF = 0.25,
            // base is about 1.29.
            double base = N * (1 - Math.pow(CF, 1 / N));
            if (e == 0)
        							return base;
            	// A fractional e below one interpolates linearly between the zero-error and
            	// one-error estimates.
            	return base + e * (addErrs(N, 1, CF) - base);
        } else if (e + 0.5 >= N) {
            // When e is within half an instance of N, the bound covers all N instances. The result
            // is clamped so it is never negative.
            return Math.max(N - e, 0);
        } else {
            // Otherwise r is the upper limit of a normal-approximation interval with continuity
            // correction 0.5, and r * N - e is the added error count.
            double z = Statistics.normalInverse(1 - CF);
            double f = (e + 0.5) / N;
            double r = (f + (z * z) / (2 * N) +
                        z * Math.sqrt((f / N) -
                                      (f * f / N) +
                                      (z * z / (4 * N * N)))) /
                (1 + (z * z) / N);
            return (r * N) - e;
        }
    }
	
}
