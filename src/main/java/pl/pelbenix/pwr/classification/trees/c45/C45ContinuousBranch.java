/*
 * Inner decision node that sends a feature vector to one of two child nodes by comparing one
 * feature against a threshold. It recurses until some node returns a class index. The children and
 * the threshold are fixed at construction and exposed through getters.
 */
package pl.pelbenix.pwr.classification.trees.c45;

/**
 *         Class representing a classification tree branch splitting on a continuous feature
 */
public class C45ContinuousBranch implements C45Node {

    private static final long serialVersionUID = -7881258413008936370L;
    private C45Node leftNode;
    private C45Node rightNode;
    private int selectedFeature;
    private double splitValue;

    public C45ContinuousBranch(int selectedFeature, double splitValue,
            C45Node leftNode, C45Node rightNode) {
        this.selectedFeature = selectedFeature;
        this.splitValue = splitValue;
        this.leftNode = leftNode;
        this.rightNode = rightNode;
    }

    public int makeDecision(float[] featureVector) {
        double value = featureVector[selectedFeature];
        // Values equal to splitValue go left. With splitValue 3.5, a feature of 3.5 takes leftNode
        // and 3.6 takes rightNode. The float feature is widened to double before the comparison.
        if (value <= splitValue) {
            return leftNode.makeDecision(featureVector);
        }
        return rightNode.makeDecision(featureVector);
    }

    public int getSelectedFeature() {
        return selectedFeature;
    }

    public double getSplitValue() {
        return splitValue;
    }

    public C45Node getLeftNode() {
        return leftNode;
    }

    public C45Node getRightNode() {
        return rightNode;
    }

}
