package pl.pelbenix.pwr.feature.io;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.matrix.io.RestoreFloatMatrixFromText;

/**
 * Restores a feature vector from one line of whitespace separated numbers.
 */
public class RestoreFeatureFromText implements IOperator1P<float[], String> {

	@Override
	public float[] apply(String line) {
		float[][] rows = new RestoreFloatMatrixFromText().apply(line);
		if (rows == null || rows.length == 0) {
			return null;
		}
		return rows[0];
	}
}
