/*
 * Creates an empty WEKA dataset named "features" from the attributes that BuildWEKAAttributes
 * builds, and marks the trailing nominal attribute as the class when a class set is given.
 */
package pl.pelbenix.pwr.feature.weka;

import java.util.List;
import java.util.SortedSet;

import pl.pelbenix.pwr.IOperator;

import weka.core.FastVector;
import weka.core.Instances;

public class BuildWEKAInstances implements IOperator<Instances> {

	private List<String> attributes;
	private SortedSet<String> classes;

	public BuildWEKAInstances(List<String> attributes, SortedSet<String> classes) {
		this.attributes = attributes;
		this.classes = classes;
	}

	@Override
	public Instances apply() {

		FastVector attributes = new BuildWEKAAttributes(this.attributes, this.classes).apply();
		// 1000 is only the initial capacity; the dataset starts with no rows.
		Instances instances = new Instances("features", attributes, 1000);

		if (classes != null) {
			// The class attribute is appended last, so its index is the attribute count minus one.
			instances.setClassIndex(instances.numAttributes() - 1);
		}

		return instances;

	}
}
