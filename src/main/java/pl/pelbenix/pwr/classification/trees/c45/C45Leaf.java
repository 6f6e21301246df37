/*
 * Terminal node that returns the class fixed at construction for every feature vector, without
 * reading the vector.
 */
package pl.pelbenix.pwr.classification.trees.c45;

/**
 *          Class representing a classification tree leaf
 */
public class C45Leaf implements C45Node {

    private static final long serialVersionUID = -7053510771005529336L;
    private int resultingClass;

    public C45Leaf(int resultingClass) {
        this.resultingClass = resultingClass;
    }

    public int makeDecision(float[] featureVector) {
        return resultingClass;
    }

    public int getResultingClass() {
        return resultingClass;
    }

}
