/*
 * Operator whose applyDouble returns zero for every call, and apply returns that same value boxed.
 */
package pl.pelbenix.pwr.retrieval.scoring;

import pl.pelbenix.pwr.basic.IDoubleOperator;

public class NormalizedAverageRank implements IDoubleOperator {

    public float applyDouble() {

        return 0;
    }

    public Float apply() {
        return this.applyDouble();
    }

}
