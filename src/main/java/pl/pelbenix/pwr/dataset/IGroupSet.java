/*
 * A data set whose elements are indexed groups (lists) of values of type T.
 */
package pl.pelbenix.pwr.dataset;

import java.util.List;

public interface IGroupSet<T> extends IDataSet {
	public List<T> getGroup(int i);
}
