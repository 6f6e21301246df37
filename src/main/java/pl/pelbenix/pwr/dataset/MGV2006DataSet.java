/*
 * Extends the directory image data set with annotations derived from each image file's name. The
 * constructor visits every index once, reads its annotation through RestoreAnnotationFromName and
 * passes it to FillDictionary together with the shared dictionary. As a result, both the per-image
 * annotations and the dictionary are fully built before any getter is called.
 */
package pl.pelbenix.pwr.dataset;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.pelbenix.pwr.IOperator1P;
import pl.pelbenix.pwr.annotation.dictionary.FillDictionary;
import pl.pelbenix.pwr.annotation.dictionary.RestoreAnnotationFromName;

/**
 *          Dataset of images and feature vectors, with annotations encoded in
 *         file names.
 */
public class MGV2006DataSet extends DirectoryImageDataSet implements
		IAnnotatedSet {
	private IOperator1P<List<String>, File> annotationReader;

	private List<String> dictionary;

	private List<List<String>> annotations;
	
	private String featureSetName;

	public MGV2006DataSet(String imageFolder, String featureFolder,
			String featureExtension, int skipElement) {
		super(imageFolder, featureFolder, false, featureExtension);
		// skipElement is passed on as given; the two-argument constructor uses -1.
		annotationReader = new RestoreAnnotationFromName(skipElement);
		dictionary = new ArrayList<String>();
		annotations = new ArrayList<List<String>>();		
		File ff = new File(featureFolder);
		// The last path element of the feature folder names the feature set in toString.
		featureSetName = ff.getName();
		
		FillDictionary fd = new FillDictionary();
		for (int i = 0; i < size(); i++) {
			List<String> annotation = annotationReader.apply(getImageFile(i));
			annotations.add(annotation);
			fd.apply(dictionary, annotation);
		}
	}

	public MGV2006DataSet(String imageFolder, String featureFolder) {
		this(imageFolder, featureFolder, ".txt", -1);
	}

	@Override
	public List<String> getAnnotation(int i) {
		return annotations.get(i);
	}

	@Override
	public List<String> getDictionary() {
		return dictionary;
	}

	@Override
	public String toString() {
		return "MGV2006_"+featureSetName;
	}
}
