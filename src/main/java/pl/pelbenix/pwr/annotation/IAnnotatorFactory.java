/*
 * Hands out IAnnotator instances; GenericAnnotationFramework asks for a fresh one each time it
 * trains.
 */
package pl.pelbenix.pwr.annotation;

public interface IAnnotatorFactory {

    IAnnotator getAnnotator();
}
