/*
 * Runs a list of score operators in order, each one taking the previous one's score array with the
 * same class array. An empty list returns the input array as given.
 */
package pl.pelbenix.pwr.annotation.processor;

import java.util.ArrayList;
import java.util.List;

import org.semanticweb.owl.model.OWLClass;

import pl.pelbenix.pwr.IOperator2P;

public class OWLAnnotationProcessingChain implements
		IOperator2P<double[], double[], OWLClass[]> {

	private List<IOperator2P<double[], double[], OWLClass[]>> chain = new ArrayList<IOperator2P<double[], double[], OWLClass[]>>();
	
	/**
	 * Returns the live list, so callers add operators here in the order they should run.
	 */
	public List<IOperator2P<double[], double[], OWLClass[]>> getChain() {
		return chain;
	}

	public double[] apply(double[] probs, OWLClass[] words) {
		for(IOperator2P<double[], double[], OWLClass[]> element: chain) {
			probs = element.apply(probs, words);
		}
		return probs;
	}

}
