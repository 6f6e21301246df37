package pl.pelbenix.pwr.classification.trees.c45;

/**
 * Special version of tree leaf that contains information
 * on how many examples were put in this leaf and their indexes in the original table.
 * For use in classifiers deriving part of their decisions from kNN.
 *
 */
public class C45RetrievalLeaf extends C45Leaf implements C45RetrievalNode {


    private static final long serialVersionUID = 693527992463786457L;
    
    private int[] supportingExamples;

    public C45RetrievalLeaf(int resultingClass, int[] supportingExamples) {
        super(resultingClass);
        this.supportingExamples = supportingExamples;
    }

	@Override
	public int[] getSupportingExamples(double[] featureVector) {
		// Returns the stored array itself, so changes by the caller alter this leaf; the feature
		// vector is not read.
		return supportingExamples;
	}
}
