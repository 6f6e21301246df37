/*
 * Inner decision node that treats one feature as a category index and passes the decision to the
 * child subtree stored at that index.
 */
package pl.pelbenix.pwr.classification.trees.c45;

/**
 *         Class representing a classification tree branch splitting on an enumerated feature
 */
public class C45EnumBranch implements C45Node {

    private static final long serialVersionUID = 3417045679334652297L;
    private C45Node[] subTrees;
    private int selectedFeature;

    public C45EnumBranch(int selectedFeature, C45Node[] subTrees) {
        this.selectedFeature = selectedFeature;
        this.subTrees = subTrees;
    }

    public int makeDecision(float[] featureVector) {
        double value = featureVector[selectedFeature];
        // The cast truncates toward zero, so 2.7 selects subTrees[2]. A truncated value outside 0
        // to subTrees.length - 1 throws ArrayIndexOutOfBoundsException.
        int castedValue = (int) value;

        return subTrees[castedValue].makeDecision(featureVector);
    }

    public int getSelectedFeature() {
        return selectedFeature;
    }

    public C45Node[] getSubTrees() {
        return subTrees;
    }
}
