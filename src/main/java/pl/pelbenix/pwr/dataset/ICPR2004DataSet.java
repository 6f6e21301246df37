/*
 * Reads an annotation text file in which each line names an image followed by its class keywords,
 * and serves each record's image file, decoded image, feature vectors and annotations by index.
 * Records are parsed once in the constructor. The features list is then filled with null
 * placeholders of the same length, so getFeatures can load each feature set on first use and cache
 * it. Image and feature files are found by trying a fixed sequence of extensions in the root
 * folder and the feature folder.
 */
package pl.pelbenix.pwr.dataset;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import pl.pelbenix.pwr.feature.IFeatureVectorSet;
import pl.pelbenix.pwr.feature.TextFileFeatureVectorSet;
import pl.pelbenix.pwr.file.text.DeserializeText;
import pl.pelbenix.pwr.image.IRGBImage;
import pl.pelbenix.pwr.image.io.GenericLoader;

public class ICPR2004DataSet implements IImageSet, IFeatureListSet,
		IAnnotatedSet {
	/**
	 * One annotation line: the image name and its class names, kept in line order.
	 */
	class ICPR2004Record {
		private String imageName;

		private List<String> classes = new ArrayList<String>();

		public ICPR2004Record() {

		}

		public ICPR2004Record(String line) {
			// Splitting on runs of spaces or tabs turns "img01 Sky Tree" into imageName "img01"
			// and classes [sky, tree]. A line that starts with whitespace yields an empty first
			// word, which becomes the image name.
			String[] words = line.split("[ \t]+");
			imageName = words[0];
			for (int i = 1; i < words.length; i++) {
				classes.add(words[i].toLowerCase());
			}
		}

		public void addClass(String className) {
			classes.add(className);
		}

		public String getImageName() {
			return imageName;
		}

		public void setImageName(String imageName) {
			this.imageName = imageName;
		}

		public List<String> getClasses() {
			return classes;
		}

		public void setClasses(List<String> classes) {
			this.classes = classes;
		}
	}

	/** path to dataset */
	private File rootFolder;
	private File featureFolder;
	private File icprFile;
	private List<ICPR2004Record> records;
	private List<IFeatureVectorSet> features;
	private String featureSetName;

	public ICPR2004DataSet(File rootFolder, File featureFolder, String annotationFile) {
		this.featureFolder = featureFolder;
		this.rootFolder = rootFolder;
		// The annotation file is resolved relative to the root folder, not the feature folder.
		icprFile = new File(this.rootFolder, annotationFile);
		records = new ArrayList<ICPR2004Record>();
		featureSetName = featureFolder.getName();

		loadAnnotation();
		// This must run after loadAnnotation so that the number of placeholders equals the number
		// of records; getFeatures relies on index i already existing.
		features = new ArrayList<IFeatureVectorSet>();
		for (int i = 0; i < records.size(); i++) {
			features.add(null);
		}
	}

	public ICPR2004DataSet(File rootFolder, File featureFolder) {
		this(rootFolder, featureFolder, "annotation.txt");
	}

	public ICPR2004DataSet(File rootFolder) {
		this(rootFolder, new File(rootFolder, "_feat"));
	}

	private void loadAnnotation() {
		DeserializeText dt = new DeserializeText(icprFile);
		String text = dt.apply();
		// Because CR and LF are both delimiters, empty lines are dropped and never produce
		// records.
		StringTokenizer st = new StringTokenizer(text, "\r\n");
		while (st.hasMoreTokens()) {
			String line = st.nextToken();
			ICPR2004Record record = new ICPR2004Record(line);
			records.add(record);
		}
	}

	private File getFeatureFile(ICPR2004Record record) {
		// Feature files use the lowercased image name plus the image extension, tried in the order
		// .jpg.txt, .gif.txt, then plain .txt; the last is returned even when it does not exist.
		File file = new File(featureFolder, record.getImageName().toLowerCase()+".jpg.txt");
		if (file.exists()) {
			return file;
		}
		file = new File(featureFolder, record.getImageName().toLowerCase()+".gif.txt");
		if (file.exists()) {
			return file;
		}
		
		file = new File(featureFolder, record.getImageName().toLowerCase()+".txt");		
		return file;
	}
	
	private File getImageFile(ICPR2004Record record) {
		// Image lookup keeps the name's case and tries .jpg, .JPG, then .gif; the .gif path is
		// returned without checking that it exists.
		File file = new File(rootFolder, record.getImageName()+".jpg");
		if (file.exists()) {
			return file;
		}
		file = new File(rootFolder, record.getImageName()+".JPG");
		if (file.exists()) {
			return file;
		}
		file = new File(rootFolder, record.getImageName()+".gif");
		
		return file;
	}

	private IRGBImage loadImage(int i) {
		File file = getImageFile(records.get(i));
		// Each call decodes the image again; unlike feature sets, images are not cached.
		IRGBImage image = new GenericLoader(file).apply();
		return image;
	}

	private IFeatureVectorSet loadFeatureVectors(int i) {
		File featureFile = getFeatureFile(records.get(i));		
		IFeatureVectorSet imageFeatures = new TextFileFeatureVectorSet(featureFile);
		return imageFeatures;
	}
		
	public File getFeatureFile(int i) {
		return getFeatureFile(records.get(i));
	}
	
	@Override
	public IRGBImage getImage(int i) {
		return loadImage(i);
	}

	@Override
	public IFeatureVectorSet getFeatures(int i) {
		// The first access loads the feature file and stores it; later calls return that same
		// instance.
		if (features.get(i) == null) {
			features.set(i, loadFeatureVectors(i));
		}
		return features.get(i);
	}

	@Override
	public List<String> getAnnotation(int i) {
		List<String> annotations = new ArrayList<String>();
		ICPR2004Record record = records.get(i);
		// Classes are copied into a new list, so adding to or removing from the returned list
		// leaves the record unchanged.
		for (String className : record.getClasses()) {
			annotations.add(className);
		}
		return annotations;
	}

	@Override
	public List<String> getDictionary() {
		List<String> dictionary = new ArrayList<String>();
		// Builds the distinct class names in first-seen order; contains() scans the list, so the
		// cost grows with the number of distinct classes.
		for (ICPR2004Record record : records) {
			for (String className : record.getClasses()) {
				if (!dictionary.contains(className)) {
					dictionary.add(className);
				}
			}
		}
		return dictionary;
	}

	@Override
	public int size() {
		return records.size();
	}

	@Override
	public File getImageFile(int i) {
		return getImageFile(records.get(i));
	}

	@Override
	public String toString() {
		return "ICPR2004_" + featureSetName;
	}
}
