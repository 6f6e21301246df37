/*
 * Two-way threshold node for retrieval trees. makeDecision returns a class for a float vector, and
 * getSupportingExamples returns the int array from whichever node a double vector ends at. Both
 * methods descend by the same test on selectedFeature, going left when the value is at most
 * splitValue. Both keep descending until a child answers without descending further.
 */
package pl.pelbenix.pwr.classification.trees.c45;

/**
 * Special version of tree branch that also stores the information
 * about examples being put in each subtree.
 * 
 */
public class C45RetrievalContinuousBranch implements C45RetrievalNode {
    
    private static final long serialVersionUID = -8726263869082857987L;
    private C45RetrievalNode leftNode;
    private C45RetrievalNode rightNode;
    private int selectedFeature;
    private double splitValue;

    public C45RetrievalContinuousBranch(int selectedFeature, double splitValue, C45RetrievalNode leftNode, C45RetrievalNode rightNode) {
        this.selectedFeature = selectedFeature;
        this.splitValue = splitValue;
        this.leftNode = leftNode;
        this.rightNode = rightNode;
    }

    public int makeDecision(float[] featureVector) {
        double value = featureVector[selectedFeature];
        // Ties go left, the same as in getSupportingExamples, so both methods choose the same
        // child for equal feature values.
        if (value <= splitValue) {
            return leftNode.makeDecision(featureVector);
        }
        return rightNode.makeDecision(featureVector);
    }
    
    public int[] getSupportingExamples(double[] featureVector) {
    	double value = featureVector[selectedFeature];
    	// Recursion ends at a node that answers directly, such as a leaf returning its stored
    	// array.
    	if (value <= splitValue) {
            return leftNode.getSupportingExamples(featureVector);
        }
        return rightNode.getSupportingExamples(featureVector);
    }

    public int getSelectedFeature() {
        return selectedFeature;
    }

    public double getSplitValue() {
        return splitValue;
    }

    public C45RetrievalNode getLeftNode() {
        return leftNode;
    }

    public C45RetrievalNode getRightNode() {
        return rightNode;
    }

}
