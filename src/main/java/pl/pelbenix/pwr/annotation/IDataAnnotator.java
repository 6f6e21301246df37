package pl.pelbenix.pwr.annotation;

import java.util.List;
import java.util.SortedSet;

import pl.pelbenix.pwr.IOperator1P;

/**
 * Annotation operator. Uses training data (already annotated) and performs
 * analysis of new data (feature vector set) that contains same type of feature
 * vectors (T). Incapsulates all processes in compact set of three methods.
 *
 * @param <T>
 *            Type of data that is analysed.
 */
public interface IDataAnnotator<T> extends IOperator1P<SortedSet<Annotation>, T> {

    /**
     * Performs a training for selected data.<br>
     * <br>
     * This method can:
     * <ul>
     * <li>Start a training immediately</li>
     * <li>Arrange training when it is necessary</li>
     * <li>Perform learning on multiple data sets</li>
     * </ul>
     *
     * @param data
     *            feature vectors set for given annotation data
     * @param imageAnnotations
     *            list of annotations for given data
     */
    void setTrainingData(List<T> data, List<List<String>> imageAnnotations);

    /**
     * Dictionary is required due to various approaches of distributing
     * information across words by different annotators.
     *
     * @param dictionary
     *            unique list of words used in annotation catalog
     */
    void setDictionary(List<String> dictionary);

}
