/*
 * Min-max scales a vector in place, one dimension at a time, against given lower and upper bound
 * arrays, and returns the same array.
 */
package pl.pelbenix.pwr.feature.normalization;

import pl.pelbenix.pwr.IOperator1P;

public class FeatureVectorNormalizer implements IOperator1P<float[], float[]> {

    private float lowerBounds[];
    private float upperBounds[];

    public FeatureVectorNormalizer(float lowerBounds[], float upperBounds[]) {
        this.lowerBounds = lowerBounds;
        this.upperBounds = upperBounds;
    }

    public float[] apply(float[] vector) {
        float delta;
        float value;
        // Both bound arrays must be at least as long as the vector.
        for (int i = 0; i < vector.length; i++) {
            delta = (upperBounds[i] - lowerBounds[i]);
            // A zero or negative range maps to 0; for example, bounds 2 and 6 turn 5 into (5-2)/4
            // = 0.75.
            if (delta > 0) {
                value = ((vector[i] - lowerBounds[i])) / delta;
                if (Float.isNaN(value)) {
                    System.err.println("NaN on normalization.");
                    System.err.println("Delta : " + delta);
                    System.err.println("Value : " + vector[i]);
                    System.err.println("LBound: " + lowerBounds[i]);
                    // Ends the process on NaN instead of throwing.
                    System.exit(0);
                }
                vector[i] = value;
            }
            else {
                vector[i] = 0;
            }
        }
        return vector;
    }

}
