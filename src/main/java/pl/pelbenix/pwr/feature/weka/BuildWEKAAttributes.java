/*
 * Builds the WEKA attribute list for a feature table. Each name in the given list becomes one
 * numeric attribute, in list order. When a class set is given, a nominal attribute named "class"
 * is added last, with its values in the sorted set's order. BuildWEKAInstances relies on that
 * class attribute being the last one.
 */
package pl.pelbenix.pwr.feature.weka;

import java.util.List;
import java.util.SortedSet;

import pl.pelbenix.pwr.IOperator;

import weka.core.Attribute;
import weka.core.FastVector;

public class BuildWEKAAttributes implements IOperator<FastVector> {

	private List<String> attributes;
	private SortedSet<String> classes;

	public BuildWEKAAttributes(List<String> attributes, SortedSet<String> classes) {
		this.attributes = attributes;
		this.classes = classes;
	}

	@Override
	public FastVector apply() {
		// attributes
		FastVector wekaAttrs = new FastVector(attributes.size() + (classes != null ? 1 : 0));

		// other attributes
		for (String attribute : attributes) {
			wekaAttrs.addElement(new Attribute(attribute));
		}

		// last one can be non numerical
		if (classes != null) {
			FastVector nominalValues = new FastVector(classes.size());
			for (String className : classes) {
				nominalValues.addElement(className);
			}

			Attribute classAtr = new Attribute("class", nominalValues);
			wekaAttrs.addElement(classAtr);

			return wekaAttrs;
		} else {
			return wekaAttrs;
		}
	}
}
