/*
 * Reads precomputed image distances from text files, one file per first image named "<name>.dist".
 * Each line holds a second image name and a distance separated by whitespace. Only the most
 * recently read file is held in memory, so grouping calls by first image avoids rereading.
 */
package pl.pelbenix.pwr.retrieval.distance;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import pl.pelbenix.pwr.IOperator2P;
import pl.pelbenix.pwr.file.text.DeserializeTextIntoLines;
import pl.pelbenix.pwr.image.basic.ImageSignature;

public class FileStoredDistance implements
		IOperator2P<Double, ImageSignature, ImageSignature> {
	private File storageFolder;

	private Map<String, Double> distances = null;
	private String loadedDistances = null;

	public FileStoredDistance(File storageFolder) {
		this.storageFolder = storageFolder;
	}

	private File getDistanceFile(String name) {
		return new File(storageFolder, name + ".dist");
	}

	private void loadDistances(String name) {
		// Repeated calls with the same first image reuse the loaded map; a different name replaces
		// it entirely.
		if (name.equals(loadedDistances)) {
			return;
		}

		System.out.println("Loading data for " + name);

		File storageFile = getDistanceFile(name);

		distances = new HashMap<String, Double>();

		DeserializeTextIntoLines reader = new DeserializeTextIntoLines();

		List<String> storage = reader.apply(storageFile);

		for (String storageLine : storage) {
			StringTokenizer tokenizer = new StringTokenizer(storageLine);
			String nameString = tokenizer.nextToken();
			// A line with fewer than two tokens makes nextToken throw NoSuchElementException.
			String distString = tokenizer.nextToken();
			double dist = Double.parseDouble(distString);
			distances.put(nameString, dist);
		}

		loadedDistances = name;
	}

	@Override
	public Double apply(ImageSignature image1, ImageSignature image2) {
		loadDistances(image1.getName());

		if (distances.containsKey(image2.getName())) {
			return distances.get(image2.getName());
		}
		// A missing pair ends the whole process with exit status 0, so the NaN return is never
		// reached in practice.
		System.err.println("Distance failure.");
		System.exit(0);
		return Double.NaN;
	}

	@Override
	public String toString() {
		return "FileStoredDistance";
	}

}
