package pl.pelbenix.pwr.vector.distance;

import pl.pelbenix.pwr.basic.IDoubleOperator2P;
import pl.pelbenix.pwr.vector.VectorDotProduct;
import pl.pelbenix.pwr.vector.VectorLengthDouble;

/**
 * Cosine distance based on dot product between vectors.
 *
 * Example:
 * double[] v1 = {1, 1};
 * double[] v2 = {1, 0};
 * IDoubleOperator2P<double[], double[]> fun = new CosineDistanceDouble();
 * double d = fun.applyDouble(v1, v2); // 0.292893218813452
 *
 */
public class CosineDistanceDouble implements IDoubleOperator2P<double[], double[]> {

	private VectorLengthDouble dist = new VectorLengthDouble();

	@Override
	public final double applyDouble(double[] v1, double[] v2) {

		double dotProduct = VectorDotProduct.apply(v1, v2);
		double v1Distance = this.dist.applyDouble(v1);
		double v2Distance = this.dist.applyDouble(v2);

		// Returning 1.0 for a zero-length vector avoids dividing by zero below.
		if (v1Distance == 0) {
			return 1.0;
		}
		if (v2Distance == 0) {
			return 1.0;
		}

		// One minus the cosine: {1, 1} and {1, 0} give 1 - 1/sqrt(2), about 0.2929.
		return 1.0 - (dotProduct / (v1Distance * v2Distance));
	}

	@Override
	public Double apply(double[] arg1, double[] arg2) {
		return this.applyDouble(arg1, arg2);
	}

	@Override
	public String toString() {
		return "CosineDistance";
	}
}
