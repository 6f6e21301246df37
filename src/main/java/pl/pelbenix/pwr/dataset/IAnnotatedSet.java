package pl.pelbenix.pwr.dataset;

import java.util.List;

/**
 * Dataset which is annotated. The annotations are just strings (words). The example of annotated dataset is ECCV2002DataSet
 *
 */
public interface IAnnotatedSet extends IFeatureListSet {
    public List<String> getDictionary();
    /**
     * The words of one annotated element. ECCV2002DataSet takes them from getDictionary().
     */
    public List<String> getAnnotation(int index);
}
