package pl.pelbenix.pwr.histogram.spatial;

/**
 * 
 * Placeholder for spread histograms; does nothing yet.
 * 
 */
public class SpreadHistogramBuilder {

	/**
	 * This entry point returns immediately and ignores its arguments.
	 */
	public static void main(final String[] args) {
	}

}
