/*
 * One-parameter operator from a sorted annotation set to another sorted annotation set; its apply
 * returns null for any input.
 */
package pl.pelbenix.pwr.annotation.processor;

import java.util.SortedSet;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.annotation.Annotation;

public class ECCV2002DictionaryLimiter implements IOperator1P<SortedSet<Annotation>, SortedSet<Annotation>> {

	public SortedSet<Annotation> apply(SortedSet<Annotation> annotation) {
		return null;
	}

}
