package pl.pelbenix.pwr.feature.normalization;

import pl.pelbenix.pwr.basic.IBooleanOperator;

/**
 * A utility class for checking if feature set is normalized.
 * 
 */
public class NormalizationVerifier implements IBooleanOperator {

    /**
     * Returns false for every feature set.
     */
    public boolean applyBoolean() {
        return false;
    }

    public Boolean apply() {
        return applyBoolean();
    }

}
