/*
 * Serializable base for split-goodness measures over Weka class distributions. Each splitCritValue
 * overload returns 0.0 unless a subclass overrides it.
 */
package pl.pelbenix.pwr.classification.weka.fastc45;

import java.io.Serializable;

import weka.classifiers.trees.j48.Distribution;

/**
 * Abstract class for computing the goodness of a split
 * 
 */
public abstract class SplitCriterion implements Serializable {

	public double splitCritValue(Distribution bags){return 0.0;}
	
	public double splitCritValue(Distribution train, Distribution test){return 0.0;}
	
	public double splitCritValue(Distribution train, Distribution test, int noClassesDefault){return 0.0;}
	
	public double splitCritValue(Distribution train, Distribution test, Distribution defC){return 0.0;}
	
}
