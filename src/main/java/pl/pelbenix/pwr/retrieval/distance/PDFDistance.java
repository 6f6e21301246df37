/*
 * Compares two images through the probability density functions stored under one feature-set name,
 * using a measure over density functions. Missing densities give null. A NaN distance prints both
 * image names to standard error and stops the process.
 */
package pl.pelbenix.pwr.retrieval.distance;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.basic.IDoubleOperator1P;
import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.image.basic.ImageSignature;

public class PDFDistance implements
		IOperator2P<Double, ImageSignature, ImageSignature> {

	private IDoubleOperator2P<IDoubleOperator1P<double[]>, IDoubleOperator1P<double[]>> distanceMeasure;
	private String featureSet;

	public PDFDistance(
			IDoubleOperator2P<IDoubleOperator1P<double[]>, IDoubleOperator1P<double[]>> distanceMeasure,
			String featureSet) {
		this.distanceMeasure = distanceMeasure;
		this.featureSet = featureSet;
	}

	@Override
	public Double apply(ImageSignature image1, ImageSignature image2) {
		IDoubleOperator1P<double[]> pdf1 = image1
				.getPDFSignature(featureSet);
		IDoubleOperator1P<double[]> pdf2 = image2
				.getPDFSignature(featureSet);

		if ((pdf1 != null) && (pdf2 != null)) {
			double dist = this.distanceMeasure.applyDouble(pdf1, pdf2);
			if (Double.isNaN(dist)) {
				System.err.println("General PDF distance failure. Distance is NaN.");
				System.err.println("Image1 signature: "+image1.getName());
				System.err.println("Image2 signature: "+image2.getName());
				// Exits with status 0 even though this is a failure, so scripts checking the exit
				// code will not see an error.
				System.exit(0);
			}

			return dist;
		}else{
			return null;
		}
	}

	@Override
	public String toString() {
		// Delegating keeps cache file names specific to the wrapped measure.
		return this.distanceMeasure.toString();
	}
}
