package pl.pelbenix.pwr.classification.trees.c45;

import java.io.Serializable;

/**
 * Interface implemented by classification tree leafs and branches.
 */
public interface C45Node extends Serializable {
    /**
     * Returns the predicted class index for one feature vector.
     */
    int makeDecision(float[] featureVector);
}
